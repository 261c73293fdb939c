// Stand-in for the Shopify Buy SDK's RetryHandler: exponential back-off while a condition on the result holds.
package app.storefront;

import kotlin.jvm.functions.Function1;

public final class RetryHandler {
    final int maxCount;
    final long delayMs;
    final float multiplier;
    final Function1 whenResponse, whenError;

    public RetryHandler(int maxCount, long delayMs, float multiplier, Function1 whenResponse, Function1 whenError) {
        this.maxCount = maxCount;
        this.delayMs = delayMs;
        this.multiplier = multiplier;
        this.whenResponse = whenResponse;
        this.whenError = whenError;
    }

    boolean retry(Result r) {
        Function1 c = r instanceof Result.ShopifySuccess ? whenResponse : whenError;
        return c != null && Boolean.TRUE.equals(c.invoke(r));
    }
}
