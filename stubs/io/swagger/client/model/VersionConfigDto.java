// Stand-in for the generated Swagger model VersionConfigDto: versions whose local data is reset (a()).
package io.swagger.client.model;

import java.util.List;

public class VersionConfigDto {
    private List<String> versions;

    public List<String> a() { return versions; }
}
