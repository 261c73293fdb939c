/*
 * Makes analytics.AnalyticsEvent available in this package under the same name, with nothing
 * added.
 */
package common;

public class AnalyticsEvent extends analytics.AnalyticsEvent {}
