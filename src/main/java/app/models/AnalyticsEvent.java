package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {

    public String type, source, platform;
    public Object data;

    public String getEventType() { return action; }
    public void setEventType(String value) { action = value; }
    public String getEventCategory() { return category; }
    public void setEventCategory(String value) { category = value; }
    public Float getEventValue() { return value; }
    public void setEventValue(Float value) { this.value = value; }
}
