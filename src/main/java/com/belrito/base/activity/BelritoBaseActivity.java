/*
 * Base activity that the other screens extend. Every resume writes the instance into a static
 * field, so code holding any activity can reach the screen most recently brought to the front. The
 * rest are small helpers: recreating the screen, replacing a fragment on the back stack, getting a
 * main-thread Handler and starting a screen by class.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity: knows the screen in front. */
public class BelritoBaseActivity extends com.akexorcist.localizationactivity.ui.LocalizationActivity {
    public static int REQUEST_CODE;
    /**
     * This field is shared by all instances. onResume sets it, so it holds the last screen
     * resumed, which may since have started finishing.
     */
    static BelritoBaseActivity current;

    /** Builds the screen again with the stored data (after a change that its views show). */
    public void refreshViews() {
        recreate();
    }

    /** The stored customer data (e.g. the e-mail) changed: screens that show it read it again; this one shows none. */
    public void refresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the field only changes once the screen is actually
        // resuming.
        current = this;
    }

    public Activity getCurrentActivity() {
        // Falls back to this activity when no screen has resumed yet or the recorded one is
        // finishing.
        return current != null && !current.isFinishing() ? current : this;
    }

    public Context getActivityContext() {
        return this;
    }

    /** Replaces the container's screen with the fragment, kept on the back stack under the tag; no fragment, nothing. */
    public void replaceFragment(int containerId, Activity activity, androidx.fragment.app.Fragment fragment, String tag, short animation) {
        if (fragment == null) return;
        // The transaction is pushed under the same tag it is added with. commitAllowingStateLoss
        // lets the swap run even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public android.os.Handler getMainHandler() {
        // Each call creates a new Handler on the main looper, so work posted to it runs on the UI
        // thread.
        return new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivityWithClass(Class<?> screen) {
        startActivity(new android.content.Intent(this, screen));
    }
}
