/*
 * Turns an article-by-handle query result into one locally stored article and reports the outcome
 * through ResultCallback3. invoke() goes on only for a ShopifySuccess whose data holds a blog with
 * an articleByHandle entry. It copies that entry into a new Blog, wraps it in a one-element
 * RealmList and hands it to BasketRepository.saveArticles with an ArticleSaveCallback, which
 * reports the stored id. Every other path (a non-success result, missing data, a missing blog or a
 * missing article) calls callback.onResult(false). invoke() always returns Unit.INSTANCE, so the
 * caller gets no value back.
 */
package app.shopify;

import android.text.TextUtils;

import app.analytics.BasketRepository;
import app.graphql.ParamMap;
import app.model.Blog;
import app.model.BlogAuthor;
import app.model.Tag;
import app.storefront.CartModels;
import app.storefront.Result;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of an article-by-handle query and stores the article.
 */
public final class ArticleByHandleHandler implements Function1 {
    public final ResultCallback3 callback;

    public ArticleByHandleHandler(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        ResultCallback3 callback = this.callback;
        Result result = (Result) o;
        // Any result other than ShopifySuccess goes to the final else and is reported as failure
        // without being inspected.
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess success = (Result.ShopifySuccess) result;
            ParamMap data = success.response.data;
            // Both checks must pass before the get below: a null data map, or one without a blog,
            // ends here.
            if (data == null || ((CartModels.ResponseData) data).getBlog() == null) {
                callback.onResult(false);
            } else {
                Blog blog = null;
                CartModels.Article article = (CartModels.Article)
                        ((CartModels.ResponseData) success.response.data).getBlog().get("articleByHandle");
                if (article != null) {
                    Blog blog2 = new Blog();
                    blog2.setId(article.getId().value);
                    // Optional fields are copied only when present and non-empty, so an empty
                    // title, content, summary or image URL leaves that setter uncalled.
                    if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {
                        blog2.setImageUrl(article.getImage().getUrl());
                    }
                    if (!TextUtils.isEmpty(article.getTitle())) {
                        blog2.setTitle(article.getTitle());
                    }
                    if (!TextUtils.isEmpty(article.getContent())) {
                        blog2.setContent(article.getContent());
                    }
                    if (!TextUtils.isEmpty(article.getSummary())) {
                        blog2.setSummary(article.getSummary());
                    }
                    // Only the author's name is carried over, into a fresh BlogAuthor.
                    if (article.getAuthor() != null) {
                        BlogAuthor author = new BlogAuthor();
                        author.setName(article.getAuthor().getName());
                        blog2.setAuthor(author);
                    }
                    if (article.getTags() != null) {
                        // Each tag string becomes its own Tag, in order: tags ["a","b"] give two
                        // Tag entries. An empty list still sets an empty RealmList.
                        RealmList realmList = new RealmList<>();
                        for (String tag : article.getTags()) {
                            Tag tag1 = new Tag();
                            tag1.setName(tag);
                            realmList.add(tag1);
                        }
                        blog2.setTags(realmList);
                    }
                    blog = blog2;
                }
                // blog is still null only when articleByHandle was absent.
                if (blog == null) {
                    callback.onResult(false);
                } else {
                    RealmList realmList2 = new RealmList<>();
                    realmList2.add(blog);
                    // The default Realm instance is opened around the save and closed in finally,
                    // so it is released even if saveArticles throws.
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    try {
                        // Nothing is reported here; ArticleSaveCallback turns the save outcome
                        // into the callback call.
                        BasketRepository.saveArticles(realmList2, new ArticleSaveCallback(callback, blog));
                    } finally {
                        realm.close();
                    }
                }
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
