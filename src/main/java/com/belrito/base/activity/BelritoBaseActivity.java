package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity: knows the screen in front. */
public class BelritoBaseActivity extends AppCompatActivity {
    static BelritoBaseActivity current;

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    public Activity getCurrentActivity() {
        return current != null && !current.isFinishing() ? current : this;
    }

    public Context getActivityContext() {
        return this;
    }
}
