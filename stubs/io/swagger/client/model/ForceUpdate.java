// Stand-in for the generated Swagger model ForceUpdate: force-update block (a() Android link, b() iOS link, c() versions).
package io.swagger.client.model;

import java.util.List;

public class ForceUpdate {
    private String androidLink;
    private String iosLink;
    private List<String> versions;

    public String a() { return androidLink; }
    public String b() { return iosLink; }
    public List<String> c() { return versions; }
}
