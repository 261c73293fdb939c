/*
 * ApiCallback for a product review summary request. A failure is logged with the product id and
 * reported as false, while a success is turned into a ReviewSummary and reported as true. The
 * progress callbacks do nothing.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

import app.models.ReviewSummary;

public class ReviewSummaryCallback implements ApiCallback {

    public final String productId;
    public final String reference;
    public final ResultCallback callback;


    public ReviewSummaryCallback(String productId, String reference, ResultCallback callback) {
        this.productId = productId;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        // The request is described as shopifyProductId: followed by the id, and reference is
        // passed along to the log.
        ErrorLogger.logRequestError("shopifyProductId:" + productId, e, "Brightcart", "/api/integration/productReviewSummary", reference);
        callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        ProductReviewSummaryDto content = (ProductReviewSummaryDto)o;
        ReviewSummary summary = new ReviewSummary();
        summary.averageRating = 0;
        summary.total = 0;
        // A null body still reports success, with a summary whose averageRating and total are both
        // 0.
        if(content != null){
            summary = new ReviewSummary();
            // A null a() falls back to 0.
            summary.averageRating = content.a() != null ? content.a().floatValue() : 0;
            summary.total = content.b();
        }
        callback.onResult(true, summary);
    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
