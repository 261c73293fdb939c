/*
 * Passes a save outcome on to ResultCallback3. On success it reports true with the id of the Blog
 * captured at construction; otherwise it calls onResult(false). The results array is ignored.
 */
package app.shopify;

import app.model.Blog;

/**
 * Reports the stored article's id, or failure.
 */
public final class ArticleSaveCallback implements ResultCallback2 {
    public final ResultCallback3 callback;
    public final Blog article;

    public ArticleSaveCallback(ResultCallback3 callback, Blog article) {
        this.callback = callback;
        this.article = article;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        ResultCallback3 callback = this.callback;
        Blog article = this.article;
        if (success) {
            callback.onResult(true, article.getId());
        } else {
            callback.onResult(false);
        }
    }
}
