/*
 * Shows one blog article from the default Realm. The article is found by matching the "id" field
 * against the "articleId" intent extra, and the screen shows its title, author name and HTML
 * content rendered in compact mode, with null content shown as empty.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belrito.R;

import app.model.Blog;
import io.realm.Realm;

/** A stored blog article: title, author and content. */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public Blog article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        article = Realm.getDefaultInstance().where(Blog.class).equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        // A missing extra or an unknown id leaves the layout blank while the screen stays open.
        if (article == null) return;
        ((TextView) findViewById(R.id.articleTitle)).setText(article.title);
        ((TextView) findViewById(R.id.articleAuthor)).setText(article.authorName);
        ((TextView) findViewById(R.id.articleContent)).setText(Html.fromHtml(article.content == null ? "" : article.content, Html.FROM_HTML_MODE_COMPACT));
    }
}
