/*
 * Converts a blog-articles response into a RealmList of Blog objects and saves it through
 * BasketRepository.saveArticles. Each Blog gets its id, title, author name, content, summary, tags
 * and image only when the source holds them. A GenericResultForwarder carries the callback, the
 * last edge's cursor, the hasNextPage flag, the query and the result on to the save. A non-success
 * Result, an empty response or a page with no article edges is logged under getBlogArticleByIds
 * and reported as callback.onResult(false).
 */
package app.shopify;

import app.model.Blog;
import app.model.Image;
import app.model.Tag;

import io.realm.RealmList;
import io.realm.Realm;

import app.analytics.BasketRepository;

import app.storefront.CartModels.ArticleEdge;
import app.storefront.CartModels.BlogArticles;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.PageInfo;
import app.storefront.CartModels.ResponseData;
import app.storefront.Result;

public final class BlogArticlesTask implements Runnable {
    public final Result result;
    public final ResultCallback2 callback;
    public final OperationContext query;

    public BlogArticlesTask(Result result, ResultCallback2 callback, OperationContext query) {
        this.result = result;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        // Cursor of the last article edge, passed on for fetching the next page; null when the
        // response has no data.
        String lastCursor;
        // Number of edges on this page; it is only assigned in the branch that has data.
        int pageSize;
        Result result = this.result;
        ResultCallback2 callback = this.callback;
        OperationContext query = this.query;
        if (result instanceof Result.ShopifySuccess) {
            // Stays null when the response carries no data, which the check after the branch
            // treats the same as an empty list.
            RealmList blogList2 = null;
            boolean hasNextPage = false;
            if (((Result.ShopifySuccess)result).result.value == null || ((ResponseData)((Result.ShopifySuccess)result).result.value).getData() == null) {
                lastCursor = null;
            } else {
                blogList2 = new RealmList();
                BlogArticles apiBlog = (BlogArticles)((ResponseData)((Result.ShopifySuccess)result).result.value).getData();
                for (ArticleEdge shopifyBlog : apiBlog.getArticles().getEdges()) {
                    Blog blog = new Blog();
                    // Each field is copied only when non-null, so a Blog keeps its default for
                    // anything the response did not return.
                    if (shopifyBlog.getNode().getId() != null) {
                        blog.setId(shopifyBlog.getNode().getId().value);
                    }
                    if (shopifyBlog.getNode().getTitle() != null) {
                        blog.setTitle(shopifyBlog.getNode().getTitle());
                    }
                    if (shopifyBlog.getNode().getAuthor() != null) {
                        blog.setAuthorName(shopifyBlog.getNode().getAuthor().getName());
                    }
                    if (shopifyBlog.getNode().getContent() != null) {
                        blog.setContent(shopifyBlog.getNode().getContent());
                    }
                    if (shopifyBlog.getNode().getSummary() != null) {
                        blog.setSummary(shopifyBlog.getNode().getSummary());
                    }
                    if (shopifyBlog.getNode().getTags() != null) {
                        // Each tag string becomes its own Tag object so the tags can be stored as
                        // a RealmList.
                        RealmList<Tag> tagList = new RealmList<Tag>();
                        for (String str : shopifyBlog.getNode().getTags()) {
                            Tag tag3 = new Tag();
                            tag3.setName(str);
                            tagList.add(tag3);
                        }
                        blog.setTags(tagList);
                    }
                    if (shopifyBlog.getNode().getImage() != null) {
                        Image image = new Image();
                        // Once the image itself is present, its id and url are copied as given.
                        image.setId(shopifyBlog.getNode().getImage().getId().value);
                        image.setUrl(shopifyBlog.getNode().getImage().getUrl());
                        blog.setImage(image);
                    }
                    blogList2.add(blog);
                }
                // Reads hasNextPage from the pageInfo field of the articles connection; the guard
                // mirrors the outer null checks, which have already passed in this branch.
                hasNextPage = ((ResponseData)((Result.ShopifySuccess)result).result.value) == null || ((ResponseData)((Result.ShopifySuccess)result).result.value).getData() == null ? false : ((PageInfo)((BlogArticles)((ResponseData)((Result.ShopifySuccess)result).result.value).getData()).getArticles().getField("pageInfo")).hasNextPage().booleanValue();
                // Both arms yield the edge count, so 10 edges give 10 and none give 0.
                pageSize = ((BlogArticles)((ResponseData)((Result.ShopifySuccess)result).result.value).getData()).getArticles().getEdges().size() > 0 ? ((BlogArticles)((ResponseData)((Result.ShopifySuccess)result).result.value).getData()).getArticles().getEdges().size() : 0;
                // With 10 edges the cursor comes from the edge at index 9; with no edges it is
                // null, the list is empty, and the failure path below is taken.
                lastCursor = pageSize > 0 ? (String) ((ArticleEdge)((BlogArticles)((ResponseData)((Result.ShopifySuccess)result).result.value).getData()).getArticles().getEdges().get(pageSize - 1)).getField("cursor") : null;
            }
            // Covers both a missing response body and a page with zero articles.
            if (blogList2 == null || blogList2.size() <= 0) {
                ErrorLogger.logRequestError(query, result, "Shopify", "getBlogArticleByIds", null);
                callback.onResult(false);
                return;
            }
            // Opens and closes a realm instance before saving.
            Realm.getDefaultInstance().close();
            // The forwarder gets everything needed to answer the callback after the save; the
            // ternary on lastCursor passes it through unchanged, null included.
            BasketRepository.saveArticles(blogList2, new GenericResultForwarder(callback, lastCursor != null ? lastCursor : null, hasNextPage, query, result));
            return;
        }
        // Reached only for Results that are not a ShopifySuccess.
        ErrorLogger.logRequestError(query, result, "Shopify", "getBlogArticleByIds", null);
        callback.onResult(false);
    }
}
