/*
 * Empty subclass that exposes the shared integration switches under this package's name.
 */
package app.model;

public class FeatureFlags extends app.models.FeatureFlags {}
