package klaviyo;

import app.analytics.ShopUtils;
import model.Product;

public class EventProperties extends BasicProperties {
    public EventProperties(Product product) {
        put("ProductID", ShopUtils.toProductId(product.getId()));
        put("ProductType", product.getProductType());
    }

    public void setVariantTitle(String title) {
        put("VariantTitle", title);
    }

    public void setVariantId(String id) {
        put("VariantID", id);
    }

    public EventProperties() {
    }
}
