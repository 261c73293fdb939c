/*
 * ApiCallback for the review sort options request. Each returned key string becomes a
 * ReviewSortKey, kept in the same order, and the list is reported as success. Failures are logged
 * and reported with the exception and the status code.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.ReviewSortKey;

public class SortOptionsCallback implements ApiCallback {

    public final String reference;
    public final ResultCallback3 callback;

    public SortOptionsCallback(String reference, ResultCallback3 callback) {
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        // The request description is empty; reference goes to the log.
        ErrorLogger.logRequestError("",e, "Brightcart", "/api/integration/productReview/sortOptions", reference);
        callback.onResult(false, e, i);
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        List<String> content = (List<String>)o;
        List<ReviewSortKey> reviewSortKeys = new ArrayList<>();
        // A null or empty body yields an empty list, which is still reported as true.
        if(content != null && content.size() > 0){
            for (String key :
                    content) {
                reviewSortKeys.add(new ReviewSortKey(key));

            }

        }

        callback.onResult(true, reviewSortKeys);
    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
