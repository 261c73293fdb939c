package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.actions.ResultApplyTask;
import app.analytics.ShopUtils;
import app.shopify.ProductListTypeToken;
import app.actions.CheckoutWebViewClient;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import storefrontserver.StorefrontServer;

/** J29 local pick-up: the shop's pick-up locations are listed and one is chosen as ResultApplyTask does. */
@RunWith(RobolectricTestRunner.class)
public class LocalPickUpTest {
    Activity launcher;
    CommonShippingFragment shipping;
    List locations;

    void loadLocations() throws Exception {
        AppTestSupport.reset();
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
        try (InputStreamReader r = new InputStreamReader(StorefrontServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            String json = JsonParser.parseReader(r).getAsJsonObject().get("pickupLocations").toString();
            locations = new Gson().fromJson(json, new ProductListTypeToken().getType());
        }
        shipping = new CommonShippingFragment();
        shipping.pickupRecyclerView = new RecyclerView(launcher);
        shipping.pickupRecyclerView.setAdapter(new LocalPickUpAdapter(launcher, null, null));
    }

    @Test
    public void theFirstLocationIsChosenAndTheListShown() throws Exception {
        loadLocations();
        ShopUtils.clearSelectedPickup();
        new ResultApplyTask(shipping, true, new Object[]{locations}, 0).run();
        assertEquals("loc-1", ShopUtils.getSelectedPickupId());
        LocalPickUpAdapter adapter = (LocalPickUpAdapter) shipping.pickupRecyclerView.getAdapter();
        assertSame(locations, adapter.locations);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(shipping.pickupRecyclerView, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Demo Shop Harbour\n9 Quay Road", ((TextView) row.itemView).getText().toString());
    }

    @Test
    public void aStoredLocationStaysWhileListedElseTheFirstReplacesIt() throws Exception {
        loadLocations();
        ShopUtils.setSelectedPickup((model.PickupLocation) locations.get(1));
        new ResultApplyTask(shipping, true, new Object[]{locations}, 0).run();
        assertEquals("loc-2", ShopUtils.getSelectedPickupId());
        model.PickupLocation gone = new model.PickupLocation();
        gone.id = "closed";
        ShopUtils.setSelectedPickup(gone);
        new ResultApplyTask(shipping, true, new Object[]{locations}, 0).run();
        assertEquals("loc-1", ShopUtils.getSelectedPickupId());
    }

    @Test
    public void theWebCheckoutChoosesPickUpOnTheContactStep() throws Exception {
        loadLocations();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class, first).setup().get();
        AppTestSupport.settle(() -> true);
        BelritoApplication.instance.getCartVariants().clear();
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 1);
        main.cartButton.performClick();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        AppTestSupport.checkout(basket);
        AppTestSupport.settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, shadowOf(basket).getNextStartedActivity()).setup().get();
        CommonShippingFragment step = checkout.shippingFragment;
        step.checkoutWebView = new WebView(checkout);
        CheckoutWebViewClient client = new CheckoutWebViewClient(step);
        client.onPageFinished(step.checkoutWebView, "https://demo-shop.example/c/1?step=contact_information");
        assertEquals("document.querySelector(\"#checkout_id_delivery-pickup\").click()", shadowOf(step.checkoutWebView).getLastEvaluatedJavascript());
        checkout.loadingView = new View(checkout);
        client.onPageFinished(step.checkoutWebView, "https://demo-shop.example/c/1?step=shipping_method");
        assertEquals(View.GONE, checkout.loadingView.getVisibility());
    }
}
