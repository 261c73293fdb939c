// Stand-in for the generated Swagger model NotificationOfflineDTO: a local (offline) notification.
package io.swagger.client.model;

public class NotificationOfflineDTO {
    public enum PeriodEnum {
        HOUR, DAY, WEEK;

        /**
         * Gives name(); the generated enum returns the string passed to its constructor.
         */
        public String getValue() { return name(); }
    }

    public enum TypeEnum {
        TEXT, PRODUCT, CATEGORY, ABANDONED_CART;

        public String getValue() { return name(); }
    }

    private Object data;
    private String message;
    private Integer delay;
    private PeriodEnum period;
    private String title;
    private TypeEnum type;

    public Object a() { return data; }
    public String b() { return message; }
    public Integer c() { return delay; }
    public PeriodEnum d() { return period; }
    public String e() { return title; }
    public TypeEnum f() { return type; }
}
