/*
 * Lists the articles of the blog named by the "categoryId" argument. The first request goes out
 * when the view is created, with a null cursor. BlogLoadCallback receives the results and works
 * with this fragment's public fields: the cursor, the loading flags, the empty view and the
 * articles list. The inner adapter reads that list directly, and tapping an article opens its
 * detail screen by id.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.actions.BlogLoadCallback;
import app.model.Blog;
import app.shopify.ShopifyCheckoutApi;

/** The BLOG menu screen: the blog's articles, newest first, 10 a page; a tap opens the article. */
public class CommonBlogFragment extends BaseFragment {
    public String nextCursor;
    /**
     * isLoading is set before each request so overlapping loads can be told apart. isFirstLoad
     * starts true for the initial page.
     */
    public boolean hasNextPage, isLoading, isFirstLoad = true;
    public View emptyView;
    public RecyclerView recyclerView;
    public final List<Blog> articles = new ArrayList<>();
    public BlogAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_blog, container, false);
        emptyView = view.findViewById(R.id.blogEmpty);
        recyclerView = view.findViewById(R.id.blogList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogAdapter();
        recyclerView.setAdapter(adapter);
        loadArticles();
        return view;
    }

    public void loadArticles() {
        isLoading = true;
        // nextCursor is null on the first call. Each later call asks for the page after the stored
        // cursor. getArguments() must be set, or this throws NullPointerException.
        ShopifyCheckoutApi.fetchBlogArticles(getArguments().getString("categoryId"), nextCursor, new BlogLoadCallback(this));
    }

    public class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reads the fragment's articles list directly with no copy, so any change to that list
         * must be followed by a notify call on this adapter.
         */
        public final CommonBlogFragment outer = CommonBlogFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row. Views are looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Blog article = outer.articles.get(position);
            ((TextView) holder.itemView.findViewById(R.id.articleTitle)).setText(article.title);
            ((TextView) holder.itemView.findViewById(R.id.articleAuthor)).setText(article.authorName);
            // Only the article's id is passed, under "articleId". The detail screen is left to
            // load the rest.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), BlogArticleDetailActivity.class).putExtra("articleId", article.id)));
        }

        @Override
        public int getItemCount() {
            return outer.articles.size();
        }
    }
}
