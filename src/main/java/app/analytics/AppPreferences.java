package app.analytics;

/** AppPreferences is BasketRepository under its other name. */
public class AppPreferences extends BasketRepository {
}
