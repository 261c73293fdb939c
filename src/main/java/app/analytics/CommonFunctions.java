package app.analytics;

/** CommonFunctions is ShopUtils under its other name. */
public class CommonFunctions extends ShopUtils {
}
