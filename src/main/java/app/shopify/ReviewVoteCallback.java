/*
 * ApiCallback for a review up-vote request. A failure logs the VoteReviewRequest, the exception
 * and the source tag, then delivers false. A success delivers true, and progress updates do
 * nothing.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public class ReviewVoteCallback implements ApiCallback {
    public final VoteReviewRequest request;
    public final ResultCallback2 callback;
    public final String source;

    public ReviewVoteCallback(VoteReviewRequest request, String source, ResultCallback2 callback) {
        this.request = request;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        ErrorLogger.logRequestError(request, e, "Storelane", "/api/integration/productReviewVoteUp", source);
        callback.deliver(false);
    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        // Neither the response object nor the status code is inspected, so any call reaching
        // onSuccess counts as a successful vote.
        callback.deliver(true);
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
