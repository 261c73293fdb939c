// Stand-in for the generated Swagger model NotificationListResult: one inbox notification.
package io.swagger.client.model;

public class NotificationListResult {
    private String id, title, message, date;
    private Object data;
    private Boolean read, delivered;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getDate() { return date; }
    public Object getData() { return data; }
}
