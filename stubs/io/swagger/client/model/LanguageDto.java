// Stand-in for the generated Swagger model LanguageDto: one of the shop's languages (its code, enabled, the one the data is in).
package io.swagger.client.model;

public class LanguageDto {
    private String code;
    private Boolean enabled, current;

    public String getCode() { return code; }
    public boolean isEnabled() { return Boolean.TRUE.equals(enabled); }
    public boolean isCurrent() { return Boolean.TRUE.equals(current); }
}
