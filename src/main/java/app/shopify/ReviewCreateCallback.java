/*
 * Receives the backend's answer to a product review submission. A failure is logged with the
 * request and the caller's source info and reported as false; progress events are ignored. On
 * success the review is reported to the event logger, Adjust and Branch, each only when its
 * feature flag allows. The callback then gets true.
 */
package app.shopify;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import share.ShareBuilder;
import share.ShareEventType;
import tracking.EventLogger;

public class ReviewCreateCallback implements ApiCallback<Void> {
    public final String sourceInfo;
    public final ResultCallback2 callback;
    public final String productId;
    public final CreateProductReviewRequest request;

    public ReviewCreateCallback(CreateProductReviewRequest request, String sourceInfo,
                                ResultCallback2 callback, String productId) {
        this.request = request;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.productId = productId;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException e, int statusCode, Map map) {
        ErrorLogger.logRequestError(this.request, e, "Backend", "/api/integration/productReview", this.sourceInfo);
        this.callback.onResult(false);
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long current, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Void result, int statusCode, Map map) {
        EventTracker.getInstance().getClass();
        AnalyticsTracker.getInstance().getClass();

        // Each tracking block converts the raw product id again with ShopUtils.toProductId, always
        // from the same input.
        String id = ShopUtils.toProductId(this.productId);

        if (FeatureFlags.isEventLoggerEnabled()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("entity", "product");
            params.put("id", id);
            EventLogger.getInstance().logEvent("review_create", params);
        }
        AnalyticsTracker.getInstance().getClass();

        String id2 = ShopUtils.toProductId(this.productId);

        if (FeatureFlags.isAdjustEnabled()) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            if (analyticsTracker.adjustTokens != null) {
                // The Adjust token is the one stored under "order_viewed". The review is marked by
                // action "review_create" and entity "product", each sent as both a callback and a
                // partner parameter.
                AdjustEvent adjustEvent = new AdjustEvent(analyticsTracker.adjustTokens.get("order_viewed"));
                adjustEvent.addCallbackParameter("id", id2);
                adjustEvent.addPartnerParameter("id", id2);
                adjustEvent.addCallbackParameter("action", "review_create");
                adjustEvent.addPartnerParameter("action", "review_create");
                adjustEvent.addCallbackParameter("entity", "product");
                adjustEvent.addPartnerParameter("entity", "product");
                Adjust.trackEvent(adjustEvent);
            }
        }

        AnalyticsTracker.getInstance().getClass();

        String id3 = ShopUtils.toProductId(this.productId);

        if (FeatureFlags.isBranchEnabled()) {
            // The content item gets the product id and two fields set to PUBLIC, plus a
            // ContentMetadata whose "productId" entry holds the id. It is sent as the single item
            // of a RATE share event.
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
            branchUniversalObject.a = id3;
            branchUniversalObject.p = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            branchUniversalObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            ContentMetadata contentMetadata = new ContentMetadata();
            contentMetadata.C.put("productId", id3);
            branchUniversalObject.l = contentMetadata;
            ShareBuilder shareBuilder = new ShareBuilder(ShareEventType.RATE);
            BranchUniversalObject[] contentItems = {branchUniversalObject};
            Collections.addAll(shareBuilder.contentItems, contentItems);
            shareBuilder.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        // True is reported only after every tracking call has returned; if any of them throws, the
        // callback is never reached.
        this.callback.onResult(true);
    }
}
