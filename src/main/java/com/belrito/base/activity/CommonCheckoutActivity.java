/*
 * Runs the checkout as fragments swapped in one container. onCreate always puts the shipping
 * fragment in. Step events from the event bus then either close the screen or bring in the review
 * fragment, whose reference is also stored in the shipping fragment's review field. The screen is
 * registered on the bus only between onStart and onStop, so step events posted while it is stopped
 * are not handled here.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.CheckoutClickListener;
import app.callbacks.ReviewClickListener;
import events.ShippingStepEvent;

/**
 * The native checkout: the shipping step, then the review step, moved on by the flow's step events. Opened with
 * "addressCreate" or "addressEdit" (and an "address" to edit), it holds only the shipping step's address form.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public static int INIT_MARKER;
    public View loadingView, progressLayout;
    public CommonShippingFragment shippingFragment;
    public CommonReviewFragment reviewFragment;
    public String from;
    /** An address of the customer is being edited. */
    public boolean variantExist;
    /** Nobody is signed in: there are no saved addresses. */
    public boolean isGuest;
    /** Where the last saved address came from for the trackers ("MY_ACCOUNT" for the account's). */
    public String checkoutLaunchMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        // This is true whenever an "address" extra is present, whatever "from" says.
        variantExist = getIntent().hasExtra("address");
        // Read once at creation, so signing in or out later does not change it for this screen.
        isGuest = !BelritoApplication.instance.isLoggedIn();
        setContentView(R.layout.activity_checkout_steps);
        // Both fields hold the same view, so showing or hiding either one acts on the single step
        // progress.
        loadingView = progressLayout = findViewById(R.id.checkoutStepProgress);
        findViewById(R.id.checkoutBack).setOnClickListener(new CheckoutClickListener(this, 0));
        findViewById(R.id.checkoutClose).setOnClickListener(new ReviewClickListener(this, 0));
        shippingFragment = new CommonShippingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.checkoutStepContainer, shippingFragment).commit();
    }

    /** The address form was opened for the address book or the chooser. */
    public boolean isAddressForm() {
        return "addressCreate".equals(from) || "addressEdit".equals(from);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** "shipping": an address was saved (the form closes, the checkout goes on with it); "review": the review step. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep(ShippingStepEvent event) {
        if ("shipping".equals(event.step)) {
            // An address-form launch has no later step, so a saved address only closes the screen.
            if (isAddressForm()) finish();
            else shippingFragment.continueWith(event.step);
        } else if ("review".equals(event.step)) {
            // A second "review" event while the review fragment is attached calls payAsGuest on it
            // instead of stacking another review fragment.
            if (reviewFragment != null && reviewFragment.isAdded()) {
                reviewFragment.payAsGuest();
                return;
            }
            reviewFragment = shippingFragment.review = new CommonReviewFragment();
            // The review fragment is added to the back stack under "review", so back returns to
            // the shipping fragment still held in shippingFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.checkoutStepContainer, reviewFragment).addToBackStack("review").commit();
        }
    }
}
