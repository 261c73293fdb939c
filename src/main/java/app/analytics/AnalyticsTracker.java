package app.analytics;

public class AnalyticsTracker extends AnalyticsManager {}
