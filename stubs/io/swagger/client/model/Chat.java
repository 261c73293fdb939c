// Stand-in for the generated Swagger model Chat: a chat of a visitor with the shop.
package io.swagger.client.model;

import java.util.List;

public class Chat {
    public enum StatusEnum {
        OPEN, CLOSED;

        public String getValue() { return name(); }
    }

    private String id, createDate, deviceId, visitorId;
    private List<Message> messages;
    private StatusEnum status;

    public String a() { return id; }
    public List<Message> b() { return messages; }
    public String c() { return createDate; }
    public String d() { return deviceId; }
    public StatusEnum e() { return status; }
    public String f() { return visitorId; }
}
