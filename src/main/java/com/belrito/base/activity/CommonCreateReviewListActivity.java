/*
 * Collects a star rating and four text fields, builds a CreateProductReviewRequest, and posts it
 * asynchronously through the API and request id that CommonReviewListActivity supplies. A
 * non-cancelable progress alert covers the wait. ReviewCreateCallback carries the request, its id,
 * the dialog-holding callback and the product id, so the answer can be handled after send returns.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrito.R;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.ReviewDialogCallback;
import app.callbacks.ReviewFocusListener;
import app.callbacks.ReviewTextFocusListener;
import app.shopify.ReviewCreateCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** The write-a-review screen: stars, name, email, title and text, posted to the backend for the product. */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public MaterialRatingBar ratingBar;
    public BelritoEditText nameInput, emailInput, titleInput, bodyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review);
        // Null when the extra is absent; it is posted as given.
        productId = getIntent().getStringExtra("productId");
        ratingBar = findViewById(R.id.writeReviewRating);
        nameInput = field(R.id.writeReviewName, R.id.writeReviewNameBox);
        emailInput = field(R.id.writeReviewEmail, R.id.writeReviewEmailBox);
        titleInput = field(R.id.writeReviewTitle, R.id.writeReviewTitleBox);
        bodyInput = findViewById(R.id.writeReviewBody);
        BelritoTextView bodyLabel = findViewById(R.id.writeReviewBodyLabel);
        // Index 0 of getCompoundDrawables is the label's left drawable, which may be null; it goes
        // to the focus listener together with the label.
        bodyInput.setOnFocusChangeListener(new ReviewTextFocusListener(this, bodyLabel, bodyLabel.getCompoundDrawables()[0]));
        findViewById(R.id.writeReviewBack).setOnClickListener(new app.callbacks.ClickActionListener(this, 1));
        findViewById(R.id.writeReviewSend).setOnClickListener(v -> send());
    }

    /**
     * Looks up an input, attaches a ReviewFocusListener that pairs it with its surrounding
     * FrameLayout box, and returns the input. Name, email and title use this, while the body gets
     * its own listener.
     */
    BelritoEditText field(int input, int box) {
        BelritoEditText editText = findViewById(input);
        editText.setOnFocusChangeListener(new ReviewFocusListener(this, editText, (FrameLayout) findViewById(box)));
        return editText;
    }

    /** Posts the review; a progress alert shows until ReviewDialogCallback reports the backend's answer. */
    public void send() {
        // The bar's float rating is rounded half up to an int: 3.5 stars sends 4, and 2.4 sends 2.
        CreateProductReviewRequest request = new CreateProductReviewRequest().productId(productId)
                .author(nameInput.getText().toString()).email(emailInput.getText().toString())
                .title(titleInput.getText().toString()).body(bodyInput.getText().toString())
                .rating(Math.round(ratingBar.getRating()));
        // Not cancelable, so back or an outside tap cannot dismiss it while the post is in flight.
        AlertDialog progress = new AlertDialog.Builder(this).setMessage(R.string.write_review_sending).setCancelable(false).show();
        ReviewDialogCallback callback = new ReviewDialogCallback(this, progress);
        IntegrationEndpointsApi api = CommonReviewListActivity.api();
        String requestId = CommonReviewListActivity.requestId(api);
        ReviewCreateCallback answer = new ReviewCreateCallback(request, requestId, callback, productId);
        try {
            api.createProductReviewAsync(request, answer);
        } catch (ApiException e) {
            // A call that cannot be started is routed into the same onFailure path, with status 0
            // and no headers, so the answer callback sees it like a server failure.
            answer.onFailure(e, 0, null);
        }
    }
}
