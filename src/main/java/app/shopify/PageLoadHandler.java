/*
 * Converts a page query result into a ContentPage and delivers it through a CallbackAdapter that
 * wraps the given ResultCallback3. When translation is enabled, the page goes to
 * PageTracker.handle with a MainThreadItemCallback; otherwise a PostedTask is posted to the main
 * looper. Missing data, a missing page or a non-success result calls onResult(false) directly.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.ImageUrlResolver;
import app.analytics.MainThreadItemCallback;
import app.analytics.PageTracker;
import app.analytics.WeglotTranslator;
import app.graphql.ParamMap;
import common.ContentPage;
import app.storefront.CartModels;
import app.storefront.Result;
import app.tasks.PostedTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of a page query.
 */
public final class PageLoadHandler implements Function1 {
    public final ResultCallback3 callback;

    public PageLoadHandler(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        ResultCallback3 callback = this.callback;
        Result result = (Result) o;
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess success = (Result.ShopifySuccess) result;
            ParamMap data = success.response.data;
            if (data == null || (CartModels.PageData) ((CartModels.ResponseData) data).get("page") == null) {
                callback.onResult(false);
            } else {
                ContentPage contentPage = ImageUrlResolver.fromPage(
                        (CartModels.PageData) ((CartModels.ResponseData) success.response.data).get("page"), false);
                // One adapter serves both branches and the catch block, so the caller always hears
                // back through the same wrapper.
                CallbackAdapter callbackAdapter = new CallbackAdapter(callback);
                try {
                    if (WeglotTranslator.isTranslationEnabled()) {
                        PageTracker.handle(contentPage,
                                new MainThreadItemCallback(callbackAdapter, contentPage));
                    } else {
                        new Handler(Looper.getMainLooper())
                                .post(new PostedTask(contentPage, callbackAdapter, 2));
                    }
                } catch (Exception e) {
                    // An exception from either branch is reported to the adapter as
                    // onResult(false).
                    callbackAdapter.onResult(false);
                }
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
