package app.shopify;

/** The boolean-and-results callback under the name ShopInfoCallback uses. */
public interface ResultListener extends ResultCallback3 {
}
