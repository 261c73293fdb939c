/*
 * Exposes the stored shop config under two more method names; both read the first ShopConfig row
 * through getSettings.
 */
package app.analytics;

/** AppPreferences is BasketRepository under its other name. */
public class AppPreferences extends BasketRepository {
    public static app.models.ShopConfig getShopInfo(io.realm.Realm realm) {
        return getSettings(realm);
    }

    public static app.models.ShopConfig getStore(io.realm.Realm realm) {
        return getShopInfo(realm);
    }
}
