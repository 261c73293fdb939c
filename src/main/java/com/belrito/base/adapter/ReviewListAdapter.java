/*
 * Binds a product's reviews, which callers add to the reviews list, and lets the user vote on each
 * one. votedReviewIds is static, so every adapter shares it for the life of the process. A review
 * whose id is in that set has both vote buttons disabled and dimmed on every bind. A vote goes
 * through sendReviewVote, and its ReviewCallback receives the adapter, the review and the vote
 * direction.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import app.callbacks2.ActionClickListener;
import app.callbacks2.ReviewCallback;
import app.shopify.ReviewVoteCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.VoteReviewRequest;

/** A product's reviews: author, date, stars, title, text and the like/dislike vote buttons with their counts. */
public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final HashSet<String> votedReviewIds = new HashSet<>();
    public final Context context;
    public final String productId;
    public final ArrayList<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context, String productId) {
        this.context = context;
        this.productId = productId;
    }

    /** Sends a like (true) or dislike vote for the review to the backend; ReviewCallback shows the result. */
    public static void sendReviewVote(ReviewListAdapter adapter, String productId, ProductReview review, boolean like) {
        // A new API object is built for every vote, and the current API token is set on its client
        // each time.
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.apiClient.setAccessToken(BelritoApplication.instance.getApiToken());
        String requestId = UUID.randomUUID().toString();
        // Each vote gets a fresh random id. It goes into the client's default headers and also
        // into ReviewVoteCallback, so the request and its result carry the same id.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        VoteReviewRequest request = new VoteReviewRequest().reviewId(review.getId());
        ReviewVoteCallback callback = new ReviewVoteCallback(request, requestId, new ReviewCallback(adapter, review, like));
        try {
            if (like) {
                api.voteUpProductReviewAsync(request, callback);
            } else {
                api.voteDownProductReviewAsync(request, callback);
            }
        } catch (ApiException e) {
            // An ApiException thrown while starting the call is fed to the same callback as a
            // failure with status 0 and no headers. Both kinds of failure therefore end in
            // ReviewVoteCallback.
            callback.onFailure(e, 0, null);
        }
    }

    /**
     * Forwards to sendReviewVote unchanged; the dislike tap in onBindViewHolder calls it.
     */
    public static void voteReview(ReviewListAdapter adapter, String productId, ProductReview review, boolean like) {
        sendReviewVote(adapter, productId, review, like);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReviewHolder holder = (ReviewHolder) viewHolder;
        ProductReview review = reviews.get(position);
        // The position is stored on the holder so the dislike handler looks up the review when
        // tapped, as reviews.get(holder.position).
        holder.reviewIndex = holder.position = position;
        holder.author.setText(review.getAuthor());
        String date = review.getCreateDate();
        // Keeps the first 10 characters, which is the date part of an ISO timestamp. Shorter text
        // is shown whole, and null shows nothing.
        holder.date.setText(date == null ? "" : date.substring(0, Math.min(10, date.length())));
        // A missing rating shows zero stars.
        holder.rating.setRating(review.getRating() == null ? 0 : review.getRating());
        holder.title.setText(review.getTitle());
        holder.body.setText(review.getBody());
        holder.likeButton.setText(String.valueOf(review.getLikeCount()));
        holder.dislikeButton.setText(String.valueOf(review.getDislikeCount()));
        boolean open = !votedReviewIds.contains(review.getId());
        for (TextView button : new TextView[]{holder.likeButton, holder.dislikeButton}) {
            button.setEnabled(open);
            // Half opacity marks a button that cannot be used.
            button.setAlpha(open ? 1f : 0.5f);
        }
        // The like tap is handled by ActionClickListener, given this holder and 0.
        holder.likeButton.setOnClickListener(new ActionClickListener(holder, 0));
        holder.dislikeButton.setOnClickListener(v -> {
            // Both buttons are disabled before the request is sent, so a second tap cannot send
            // another vote while this one is pending.
            holder.likeButton.setEnabled(false);
            holder.likeButton.setAlpha(0.5f);
            holder.dislikeButton.setEnabled(false);
            holder.dislikeButton.setAlpha(0.5f);
            voteReview(this, productId, reviews.get(holder.position), false);
        });
    }

    /** One review row; the vote listeners name its parts in two ways. */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        /**
         * Both fields hold the same adapter.
         */
        public final ReviewListAdapter adapter, outer;
        public int reviewIndex, position;
        public final TextView likeButton, dislikeButton, upVoteButton, downVoteButton, author, date, title, body;
        public final RatingBar rating;

        public ReviewHolder(ReviewListAdapter adapter, View view) {
            super(view);
            this.adapter = this.outer = adapter;
            // upVoteButton and downVoteButton are the same views as likeButton and dislikeButton.
            likeButton = upVoteButton = view.findViewById(R.id.reviewLikeButton);
            dislikeButton = downVoteButton = view.findViewById(R.id.reviewDislikeButton);
            author = view.findViewById(R.id.reviewAuthor);
            date = view.findViewById(R.id.reviewDate);
            title = view.findViewById(R.id.reviewTitle);
            body = view.findViewById(R.id.reviewBody);
            rating = view.findViewById(R.id.reviewRating);
        }
    }
}
