package app.analytics;

public class AnalyticsTracker extends AnalyticsManager {
    public enum Screen { MENU }
}
