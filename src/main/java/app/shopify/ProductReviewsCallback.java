/*
 * Swagger-client ApiCallback for one paginated product-reviews request. It keeps the product id,
 * page, sort key and tag so a failure can be logged with them. A failure logs the request
 * description and the exception and delivers false. A success delivers true with the
 * ProductReviewResponseWrapper, or false when the body is null. Progress callbacks do nothing.
 */
package app.shopify;

import app.model.ReviewSortKey;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

public class ProductReviewsCallback implements ApiCallback {

    public final ResultCallback2 callback;
    public final String shopifyProductId;
    public final int page;
    public final ReviewSortKey sortKey;
    public final String tag;

    public ProductReviewsCallback(String shopifyProductId, int page, ReviewSortKey reviewSortKey, String tag, ResultCallback2 callback) {
        this.shopifyProductId = shopifyProductId;
        this.page = page;
        this.sortKey = reviewSortKey;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // The logged text is built by plain concatenation: product "42", page 3 and a sort key
        // whose string form is X give "shopifyProductId:42, page3,sortKeyX".
        ErrorLogger.logRequestError("shopifyProductId:" + shopifyProductId + ", page" +
                        page + ",sortKey" + sortKey,
                e, "Storelane", "/api/integration/productReviewPaginated", tag);
        callback.deliver(false);
    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        ProductReviewResponseWrapper responseWrapper = (ProductReviewResponseWrapper) o;
        // A null body counts as a failure but is not logged, unlike onFailure.
        if (responseWrapper != null) {
            callback.deliver(true, responseWrapper);
        } else {
            callback.deliver(false);
        }
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
