package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {

    // -- j30
    public String type, source, platform;
    public Object data;
}
