/*
 * One class serves as four different callbacks, with target holding whatever the caller supplies.
 * As a ResultCallback3 it forwards address results to the UI thread. As a GraphQuery it writes the
 * shipping-address update mutation. As a scroll callback it slides a bottom bar out or back in,
 * and as a QueryWriter it requests a checkout node. Only onScrollChanged reads mode; the other
 * methods cast target directly, so the object passed must suit the interface method the caller
 * will use.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.view.ObservableWebView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.actions.PageFragmentTransitionListener;

import app.shopify.CheckoutQueryWriter2;
import app.shopify.ResultCallback3;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;

import queries.SharedQueries;

import app.storefront.CartModels;

import app.pricing.PriceRangeFields;

public final class MultiCallback2 implements ResultCallback3, ObservableWebView.OnScrollChangedCallback,
        CartModels.GraphQuery, CartModels.QueryWriter {
    public final int mode;
    public final Object target;

    /**
     * For scrolling, mode 1 expects a CommonShowcaseUrlActivity target, and any other value treats
     * the target as a CommonPageFragment.
     */
    public MultiCallback2(Object payload, int mode) {
        this.mode = mode;
        this.target = payload;
    }

    @Override
    public void onResult(boolean ok, Object[] data) {
        CommonChooseAdressActivity.AddressAdapter adapter =
                (CommonChooseAdressActivity.AddressAdapter) this.target;
        // runOnUiThread ensures the adapter update happens on the main thread, whichever thread
        // delivered the result.
        adapter.activity.runOnUiThread(new DeferredTaskRunnable(adapter, ok, data));
    }

    @Override
    public void define(CartModels.ApiRequest call) {
        final MultiCallback2 self = this;
        CartModels.AddressArgs address = (CartModels.AddressArgs) self.target;
        // BelritoApplication.instance.checkout must be non-null before define runs, because the
        // mutation is addressed to its id.
        CheckoutHelper checkoutId = BelritoApplication.instance.checkout.getId();

        // This writes
        // checkoutShippingAddressUpdateV2(shippingAddress:<address>,checkoutId:"<id>"), quoting
        // the id through FieldBuilder, and then opens the selection set.
        call.startField("checkoutShippingAddressUpdateV2");
        call.query.append("(shippingAddress:");
        address.appendTo(call.query);
        call.query.append(",checkoutId:");
        FieldBuilder.appendQuotedString(call.query, checkoutId.value);
        call.query.append(')');

        call.query.append('{');
        StringBuilder query = call.query;
        // The checkout selection is written with CheckoutQueryWriter2, followed by the user-error
        // fields "code", "field" and "message". Each append continues the text left by the one
        // before, so reordering them changes the query string.
        CheckoutQueryWriter2 writer = new CheckoutQueryWriter2();
        query.append("checkout");
        query.append('{');
        androidx.concurrent.futures.a_2.c(query, writer, '}', ',', "checkoutUserErrors");
        PriceRangeFields.appendFields(query, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(query, ',', "message", '}');

        // Closes the brace opened right after the argument list.
        call.query.append('}');
    }

    // Hides the bottom bar while scrolling down and shows it again on scrolling up when the page can navigate
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        final MultiCallback2 self = this;

        switch (self.mode) {
            case 1: {
                CommonShowcaseUrlActivity parent = (CommonShowcaseUrlActivity) (self.target);
                // A downward scroll (t > oldt) starts the slide-out, provided no hide is already
                // running and the bar is not already gone; every other case falls through to the
                // show check.
                if (parent.isHiding || t <= oldt || parent.bottomBar.getVisibility() == View.GONE) {
                    // The bar returns only on an upward scroll (t < oldt), only while it is not
                    // visible, and only if the web view has history to move through. For example,
                    // oldt=300 and t=250 with canGoBack true calls showBottomBar.
                    if (oldt <= t || parent.bottomBar.getVisibility() == View.VISIBLE
                            || !(parent.webView.canGoBack() || parent.webView.canGoForward()))
                        return;
                    parent.showBottomBar();
                    return;
                }

                // isHiding is set before the animation plays, so later scroll events fail the
                // first check and do not start it again.
                parent.isHiding = true;
                YoYo.AnimationComposer builder = YoYo.with(Techniques.SlideOutDown);
                builder.duration(parent.animationDuration);
                ShowcaseAnimationListener cb = new ShowcaseAnimationListener(parent);
                builder.withListener(cb);
                builder.playOn(parent.bottomBar);
            }
            break;
            default: {
                CommonPageFragment parent = (CommonPageFragment) (self.target);
                // This applies the same logic as mode 1 to a CommonPageFragment, with
                // PageFragmentTransitionListener as the animation listener.
                if (parent.isHiding || t <= oldt || parent.bottomBar.getVisibility() == View.GONE) {
                    if (oldt <= t || parent.bottomBar.getVisibility() == View.VISIBLE
                            || !(parent.webView.canGoBack() || parent.webView.canGoForward()))
                        return;
                    parent.showBottomBar();
                    return;
                }

                parent.isHiding = true;
                YoYo.AnimationComposer builder = YoYo.with(Techniques.SlideOutDown);
                builder.duration(parent.animationDuration);
                PageFragmentTransitionListener cb = new PageFragmentTransitionListener(parent);
                builder.withListener(cb);
                builder.playOn(parent.bottomBar);
            }
        }
    }

    @Override
    public void define(CartModels.OperationContext schema) {
        final MultiCallback2 self = this;
        // Here target must be a CheckoutHelper id, and the node query uses the shared node
        // definition.
        schema.node((CheckoutHelper) (self.target), SharedQueries.nodeDefinition);
    }
}
