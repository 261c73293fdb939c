// Stand-in for the generated Swagger model SocialMediaDto: the shop's social-media fast actions.
package io.swagger.client.model;

public class SocialMediaDto {
    private SocialMediaActionDto primary;
    private SocialMediaActionDto secondary;

    public SocialMediaActionDto getPrimary() { return primary; }
    public SocialMediaActionDto getSecondary() { return secondary; }
}
