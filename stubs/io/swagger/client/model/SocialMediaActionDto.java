// Stand-in for the generated Swagger model SocialMediaActionDto: one fast action (type, its link value and the title shown).
package io.swagger.client.model;

public class SocialMediaActionDto {
    private String type;
    private String value;
    private String title;

    public String getType() { return type; }
    public String getValue() { return value; }
    public String getTitle() { return title; }
}
