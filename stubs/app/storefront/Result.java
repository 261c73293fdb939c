// Stand-in for the Shopify Buy SDK's GraphCallResult: the success (response) or failure (error) a graph call delivers.
package app.storefront;

public abstract class Result<T> {
    public static final class ShopifySuccess<T> extends Result<T> {
        public final ShopifyResponse response, payload, result;

        public ShopifySuccess(ShopifyResponse response) {
            this.response = payload = result = response;
        }
    }

    public static final class ShopifyFailure<T> extends Result<T> {
        public final Exception error, exception, cause;

        public ShopifyFailure(Exception error) {
            this.error = exception = cause = error;
        }
    }
}
