package com.belrito.base.activity;

/** The write-a-review screen (J18). */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
}
