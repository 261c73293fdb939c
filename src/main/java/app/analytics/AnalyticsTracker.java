package app.analytics;

public class AnalyticsTracker extends AnalyticsManager {
    public enum Screen { MENU }

    // -- j23
    public void trackAddToCart(model.ProductModel item, int quantity, String screen) {
        sent.add(java.util.Arrays.asList("addToCart", item.getVariantId(), quantity, screen));
    }

    public void logAddToCart(model.ProductModel item, int quantity, String screen) {
        recordCartLine(item.getVariantId(), quantity, screen);
    }

    public void sendAddToCart(model.ProductModel item, int quantity, String screen) {
        sendAddBasket(item.getVariantId(), item.getTitle(), item.getPrice(), quantity);
    }

    public void trackRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("removeFromCart", productId, variantId, quantity));
    }

    public void logRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("cartRemoval", productId, variantId, quantity));
    }

    public void sendRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("removeBasket", productId, variantId, quantity));
    }

    // -- j30
    public final app.models.AnalyticsEvent currentEvent = a;
    public tracker.CustomVariables customVariables;

    /** The visit's custom variables: the signed-in customer's id and email. */
    public void fillCustomVariables(variables.JsonBuilder vars) {
        app.models.Customer user = BasketRepository.getUser(io.realm.Realm.getDefaultInstance());
        if (user == null) return;
        vars.put(1, "customerId", user.id);
        vars.put(2, "email", user.email);
    }

    public void setCustomer(String customerId, String action) {
        sent.add(java.util.Arrays.asList("customer", customerId, action));
    }

    public void trackEvent(String name, Object params) {
        trackEvent(name);
    }
}
