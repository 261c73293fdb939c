/*
 * Goes through the review flow of product 1: the rating summary on the product screen, the review
 * list, its sort sheet, a like, and writing a review. After each change the test reads the state
 * straight from BackendServer to confirm that it reached the backend. Screens open one after
 * another through next(), which takes the next activity started by the previous screen. The static
 * set of voted review ids and the integration flags are cleared around every test.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.models.FeatureFlags;
import io.swagger.client.BackendServer;

/** With the review integration on, product 1's rating summary, its review list in the chosen order, a vote and a new review reach the backend, and the new review the event logger. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    /**
     * The product's gid, used to query the backend directly, apart from the screens.
     */
    static final String TEE = "gid://shopify/Product/1";

    @Before
    public void reset() {
        AppTestSupport.reset();
        // The adapter's voted ids are static, so they are cleared so that each test starts with no
        // votes recorded.
        ReviewListAdapter.votedReviewIds.clear();
    }

    @After
    public void off() {
        // Removes the uxcam entry that summaryListSortVoteAndWrite adds, so later tests start
        // without it.
        FeatureFlags.integrations.clear();
    }

    /**
     * Takes the next activity started by the given screen, checks that it is the expected class,
     * and builds it through setup. If nothing was started, the intent is null and reading its
     * component throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the list's authors in adapter order, joined with single spaces and with the trailing
     * space removed.
     */
    static String authors(CommonReviewListActivity list) {
        StringBuilder out = new StringBuilder();
        list.reviewAdapter.reviews.forEach(r -> out.append(r.getAuthor()).append(' '));
        return out.toString().trim();
    }

    @Test
    public void summaryListSortVoteAndWrite() throws Exception {
        Theme3ProductDetailActivity detail = AppTestSupport.openProduct("Classic Tee");
        View row = detail.findViewById(R.id.ratingBarLinearLayoutRB);
        // The summary row stays hidden until the summary has loaded, so the test waits for it to
        // become visible.
        AppTestSupport.settle(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("(2)", ((TextView) detail.findViewById(R.id.comment_number)).getText().toString());
        // The average is compared as a float with a tolerance of 0.01.
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rating)).getRating(), 0.01);

        row.performClick();
        CommonReviewListActivity list = next(detail, CommonReviewListActivity.class);
        AppTestSupport.settle(() -> list.reviewAdapter.reviews.size() == 2);
        assertEquals("Mark Ayşe", authors(list));
        assertEquals("4.5", ((TextView) list.findViewById(R.id.reviewAverage)).getText().toString());

        list.findViewById(R.id.reviewSortButton).performClick();
        RecyclerView sorts = list.findViewById(R.id.reviewSortList);
        // The third row of the sort sheet is taken to be Highest rating, and the button's label
        // confirms the choice.
        sorts.getChildAt(2).performClick();
        assertEquals("Highest rating", ((TextView) list.findViewById(R.id.reviewSortButton)).getText().toString());
        AppTestSupport.settle(() -> list.reviewAdapter.reviews.size() == 2);
        // Under Highest rating the order flips from "Mark Ayşe" to "Ayşe Mark".
        assertEquals("Ayşe Mark", authors(list));

        RecyclerView reviews = list.findViewById(R.id.reviewList);
        TextView like = reviews.getChildAt(0).findViewById(R.id.reviewLikeButton);
        assertEquals("3", like.getText().toString());
        like.performClick();
        // The like count on the first row goes from 3 to 4, and the test waits for the redrawn row
        // to show it.
        AppTestSupport.settle(() -> "4".equals(((TextView) reviews.getChildAt(0).findViewById(R.id.reviewLikeButton)).getText().toString()));
        // Reads the first review in HIGHEST_RATING order from the backend, so the new like count
        // of 4 is confirmed from there and not only on screen.
        assertEquals(4, (int) BackendServer.reviews(BelritoApplication.instance.accessToken, TEE, 0, 10, "HIGHEST_RATING").b().get(0).getLikeCount());

        list.findViewById(R.id.reviewWriteButton).performClick();
        CommonCreateReviewListActivity write = next(list, CommonCreateReviewListActivity.class);
        write.ratingBar.setRating(3);
        write.nameInput.setText("Deniz");
        write.bodyInput.setText("Nice colour.");
        // The uxcam integration is turned on just before sending, and the review_create event is
        // expected in the event logger.
        FeatureFlags.integrations.put("uxcam", java.util.Map.of("active", "true"));
        write.findViewById(R.id.writeReviewSend).performClick();
        // The test waits until a dialog with an alertTitle view exists, because earlier dialogs
        // may lack that view.
        AppTestSupport.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("THANK YOU", ((TextView) success.findViewById(R.id.alertTitle)).getText().toString());
        // The backend's review count rises from 2 to 3 after the send.
        assertEquals(3, (int) BackendServer.reviewSummary(BelritoApplication.instance.accessToken, TEE).b());
        assertTrue(tracking.EventLogger.getInstance().events.toString(), tracking.EventLogger.getInstance().events.contains("review_create {id=1, entity=product}"));
        success.findViewById(R.id.alertPositiveButton).performClick();
        assertTrue(write.isFinishing());
    }

    @Test
    public void aReviewWithoutTextOrStarsIsRefused() throws Exception {
        Theme3ProductDetailActivity detail = AppTestSupport.openProduct("Classic Tee");
        View row = detail.findViewById(R.id.ratingBarLinearLayoutRB);
        AppTestSupport.settle(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        CommonReviewListActivity list = next(detail, CommonReviewListActivity.class);
        list.findViewById(R.id.reviewWriteButton).performClick();
        CommonCreateReviewListActivity write = next(list, CommonCreateReviewListActivity.class);
        write.findViewById(R.id.writeReviewSend).performClick();
        AppTestSupport.settle(() -> AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("An error has occurred"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(2, (int) BackendServer.reviewSummary(BelritoApplication.instance.accessToken, TEE).b());
    }
}
