package app.analytics;

/** RealmHelper is BasketRepository under its other name. */
public class RealmHelper extends BasketRepository {
}
