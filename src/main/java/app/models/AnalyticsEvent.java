package app.models;

public class AnalyticsEvent extends common.AnalyticsEvent {}
