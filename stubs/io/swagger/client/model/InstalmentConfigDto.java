// Stand-in for the generated Swagger model InstalmentConfigDto: instalment display settings.
package io.swagger.client.model;

public class InstalmentConfigDto {
    private Object translations;
    private String provider;
    private Boolean enabled;
    private String text;
    private Integer count;

    public Object a() { return translations; }
    public String b() { return provider; }
    public Boolean c() { return enabled; }
    public String d() { return text; }
    public Integer e() { return count; }
}
