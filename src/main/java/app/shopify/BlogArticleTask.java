/*
 * Runnable that reports the outcome of a blog-article request to a ResultCallback2 on whatever
 * thread runs it. All inputs are captured as final fields at construction. When success is set,
 * run forwards the first argument with the handle and the published flag. When it is not, run logs
 * the request and response and delivers a bare false.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.storefront.CartModels;
import app.storefront.Result;

public final class BlogArticleTask implements Runnable {
    public final boolean success;
    public final ResultCallback2 callback;
    public final Object[] args;
    public final String handle;
    public final boolean published;
    public final CartModels.OperationContext request;
    public final Result response;

    public BlogArticleTask(boolean success, ResultCallback2 callback, Object[] args, String handle, boolean published, CartModels.OperationContext request, Result response) {
        this.success = success;
        this.callback = callback;
        this.args = args;
        this.handle = handle;
        this.published = published;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        if (success) {
            // A success is delivered only when stored articles exist, as the save before this
            // makes them; with none the callback is never called.
            if (BasketRepository.getArticles(io.realm.Realm.getDefaultInstance()).size() > 0) {
                // Only args[0] is forwarded, so args needs at least one element on the success
                // path or this line throws ArrayIndexOutOfBoundsException.
                callback.deliver(true, args[0], handle, published);
            }
        } else {
            ErrorLogger.logRequestError(request, response, "Shopify", "getBlogArticleByIds", (String) null);
            callback.deliver(false);
        }
    }
}
