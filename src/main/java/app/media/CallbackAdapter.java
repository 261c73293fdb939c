/*
 * Adapts one stored target to four unrelated callbacks. It is a web view scroll listener that
 * hides or shows the fragment's navigation bar, and two GraphQL writers that append a
 * shipping-line mutation and a product-by-handle query to a shared StringBuilder. It is also a
 * player listener event that passes the playback error. Each method casts the target to the type
 * it needs, so an instance works only through the interface that matches the object it was built
 * with.
 */
package app.media;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.HashSet;

import app.actions.WebViewLoadListener;
import app.graphql.FieldBuilder;
import app.graphql.CheckoutHelper;
import app.shopify.CheckoutQueryWriter;
import app.shopify.ProductQueryBuilder;
import x4.ListenerSet;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.storefront.CartModels;

// Callbacks of several kinds; the type of target depends on the interface that is called.
public final class CallbackAdapter implements ListenerSet.Event, ObservableWebView.OnScrollChangedCallback, CartModels.GraphQuery, CartModels.QueryWriter {
    /**
     * The type of target depends on the callback called: CommonUrlFragment for scrolling,
     * CartModels.ShippingRate for the mutation, a String handle for the product query,
     * PlaybackInfo for invoke. Any other type throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object o) {
        target = o;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        CommonUrlFragment commonUrlFragment = ((CommonUrlFragment) this.target);
        // Scrolling down (top grows) hides the bar once; the flag prevents repeated slide-out
        // animations. Example: oldTop 100 and top 140 with a visible bar start the animation and
        // set the flag.
        if (!commonUrlFragment.isNavigationHidden && top > oldTop && commonUrlFragment.navigationLayout.getVisibility() != View.GONE) {
            commonUrlFragment.isNavigationHidden = true;
            YoYo.AnimationComposer s = YoYo.with(Techniques.SlideOutDown);
            s.duration(commonUrlFragment.animationDuration);
            s.withListener(new WebViewLoadListener(commonUrlFragment));
            s.playOn(commonUrlFragment.navigationLayout);
        } else if (oldTop > top && commonUrlFragment.navigationLayout.getVisibility() != View.VISIBLE && (commonUrlFragment.webView.canGoForward() || commonUrlFragment.webView.canGoBack())) {
            commonUrlFragment.showNavigationLayout();
        }
    }

    @Override
    public void define(CartModels.ApiRequest api) {
        CartModels.ShippingRate shippingRate = (CartModels.ShippingRate) target;
        // The checkout id comes from the application-wide checkout, and toString is called on it,
        // so a null id throws NullPointerException.
        CheckoutHelper id = BelritoApplication.instance.checkout.getId();
        String handle = shippingRate.getHandle();
        // After the field name, appends
        // (checkoutId:"…",shippingRateHandle:"…"){checkout{…},checkoutUserErrors{code,field,message}};
        // every opened brace and parenthesis is closed below in reverse order.
        api.b("checkoutShippingLineUpdate");
        api._queryBuilder.append("(checkoutId:");
        FieldBuilder.appendQuotedString(api._queryBuilder, id.toString());
        api._queryBuilder.append(",shippingRateHandle:");
        FieldBuilder.appendQuotedString(api._queryBuilder, handle.toString());
        api._queryBuilder.append(')');
        api._queryBuilder.append('{');
        {
            StringBuilder a = api._queryBuilder;
            CheckoutQueryWriter checkoutWriter = new CheckoutQueryWriter();
            a.append("checkout");
            a.append('{');
            // The checkout writer fills the selection between the checkout braces on the same
            // builder.
            checkoutWriter.define(new CartModels.CheckoutQuery(a));
            a.append('}');
        }
        api._queryBuilder.append(',');
        {
            StringBuilder a = api._queryBuilder;
            a.append("checkoutUserErrors");
            a.append('{');
            a.append("code");
            a.append(',');
            a.append("field");
            a.append(',');
            a.append("message");
            a.append('}');
        }
        api._queryBuilder.append('}');
    }

    @Override
    public void define(CartModels.OperationContext context) {
        String str = (String) this.target;
        ProductQueryBuilder productQuery = new ProductQueryBuilder();
        context.b("product");
        StringBuilder a = context._queryBuilder;
        // numComputedArgs counts the arguments still missing. It drops to 0 once handle is
        // written, and only then is the closing parenthesis appended, so a null handle gives a
        // product selection with no argument list.
        int numComputedArgs = 1;
        // The set is new, so adding handle always succeeds and the duplicate check cannot throw
        // here.
        HashSet set = new HashSet();
        if (str != null) {
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.b(a, '(', "handle", ':');
            FieldBuilder.appendQuotedString(context._queryBuilder, str);
            numComputedArgs--;
        }
        if (numComputedArgs == 0) {
            a.append(')');
        }

        context._queryBuilder.append('{');
        // The product fields go between the braces written around this call.
        productQuery.define(new CartModels.ProductQuery(context._queryBuilder));
        context._queryBuilder.append('}');
    }

    @Override
    public void invoke(Object o) {
        // The target must be the PlaybackInfo whose playback error the listener receives.
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.c_2) o).p(playbackInfo.playbackError);
    }
}
