package com.belrito.base.activity;

/** The product reviews list screen (J18). */
public class CommonReviewListActivity extends BelritoBaseActivity {
    // -- j15
    public android.view.View overlayView, reviewFormLayout;
    public long animationConfig = 300;
}
