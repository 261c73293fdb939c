package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {

    public String type, source, platform;
    public Object data;
}
