// Stand-in for the generated Swagger model SocialMediaActionDto: one fast action (type and its link value).
package io.swagger.client.model;

public class SocialMediaActionDto {
    private String type;
    private String value;

    public String getType() { return type; }
    public String getValue() { return value; }
}
