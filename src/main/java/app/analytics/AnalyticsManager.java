/*
 * An empty subclass of AnalyticsHub that adds no members; AnalyticsTracker extends it.
 */
package app.analytics;

public class AnalyticsManager extends AnalyticsHub {}
