package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {

    public String type, source, platform;
    public Object data;
    public String method;

    /** The checkout event's type, source, method and value are its action, category, label and value. */
    @Override
    public analytics.AnalyticsEvent settle() {
        if (type != null) {
            a = type;
            b = source;
            c = method;
            d = value;
            type = source = method = null;
        }
        return super.settle();
    }

    public String getEventType() { return action; }
    public void setEventType(String value) { action = value; }
    public String getEventCategory() { return category; }
    public void setEventCategory(String value) { category = value; }
    public Float getEventValue() { return value; }
    public void setEventValue(Float value) { this.value = value; }
}
