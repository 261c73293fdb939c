package com.belrito.base.activity;

/** The product reviews list screen (J18). */
public class CommonReviewListActivity extends BelritoBaseActivity {
    // -- j25
    public android.view.View loadingView;
}
