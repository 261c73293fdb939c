// Stand-in for the generated Swagger model ApplicationMessage: an in-app message (a() date, b() id, c() text, d() type).
package io.swagger.client.model;

public class ApplicationMessage {
    public enum TypeEnum {
        INFO, WARNING;

        public String getValue() {
            return name();
        }
    }

    private String date;
    private String id;
    private String message;
    private TypeEnum type;

    public String a() { return date; }
    public String b() { return id; }
    public String c() { return message; }
    public TypeEnum d() { return type; }
}
