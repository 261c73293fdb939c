/*
 * Adapts the generated API client's callback to ResultCallback2. On failure it reports false with
 * no data. On success it converts the DTO into a RatingSummary and reports true with it. Upload
 * and download progress events are ignored, and the stored product and request ids are not read.
 */
package network;

import java.util.List;
import java.util.Map;

import app.shopify.ResultCallback2;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;
import models.RatingSummary;

/** Turns the backend's review summary of a product into a RatingSummary for the callback. */
public final class ReviewSummaryApiCallback implements ApiCallback<ProductReviewSummaryDto> {
    final String productId, requestId;
    final ResultCallback2 callback;

    public ReviewSummaryApiCallback(String productId, String requestId, ResultCallback2 callback) {
        this.productId = productId;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // Status code, exception and headers are dropped, so the caller learns only that the
        // request failed.
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ProductReviewSummaryDto result, int statusCode, Map<String, List<String>> headers) {
        RatingSummary summary = new RatingSummary();
        // A null from b() or a() becomes zero, so a product without reviews gives count 0 and
        // rating 0.0 instead of null. The value from b() goes into reviewCount.
        summary.reviewCount = result.b() == null ? 0L : result.b().longValue();
        summary.rating = result.a() == null ? 0f : result.a().floatValue();
        callback.onResult(true, summary);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
