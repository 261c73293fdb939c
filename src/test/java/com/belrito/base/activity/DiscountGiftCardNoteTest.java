package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.storefront.CartModels;
import storefrontserver.StorefrontServer;

/** J24: with the basket's checkout created, discount codes, gift cards and the order note go to the storefront checkout. */
@RunWith(RobolectricTestRunner.class)
public class DiscountGiftCardNoteTest {
    private CommonBasketActivity basket;

    @Before
    public void checkoutBehindTheUpdateCheck() throws Exception {
        basket = AppTestSupport.basketWith("gid://shopify/ProductVariant/101", 2);
        AppTestSupport.checkout(basket);
        AppTestSupport.settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        shadowOf(basket).getNextStartedActivity();
    }

    private void apply(View button) throws Exception {
        button.performClick();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
    }

    private static double amount(CartModels.MoneyV2 money) {
        return Double.parseDouble(money.getAmount());
    }

    @Test
    public void discountCodeGiftCardAndNoteChangeTheCheckout() throws Exception {
        CartModels.Checkout created = BelritoApplication.instance.checkout;
        basket.discountCodeInput.setText("save10");
        apply(basket.discountApplyButton);
        CartModels.Checkout discounted = BelritoApplication.instance.checkout;
        assertEquals(amount(created.getTotalPrice()) - 4.0, amount(discounted.getTotalPrice()), 0.001);
        assertEquals("36.00 USD", basket.checkoutTotalText.getText().toString());
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.contains("save10"));

        basket.giftCardInput.setText("GIFT00002222");
        apply(basket.findViewById(R.id.giftCardApplyButton));
        CartModels.Checkout paid = BelritoApplication.instance.checkout;
        assertEquals(amount(discounted.getPaymentDue()) - 10.0, amount(paid.getPaymentDue()), 0.001);
        assertEquals("26.00 USD", basket.paymentDueText.getText().toString());
        assertEquals("save10, ****2222", basket.discountCodesText.getText().toString());

        basket.findViewById(R.id.orderNoteButton).performClick();
        Intent noteIntent = shadowOf(basket).getNextStartedActivity();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class, noteIntent).setup().get();
        note.noteInput.setText("Leave it at the door");
        note.findViewById(R.id.orderNoteSaveButton).performClick();
        AppTestSupport.settle(note::isFinishing);
        String stored = StorefrontServer.execute("{node(id:\"" + paid.getId().id + "\"){... on Checkout{note}}}");
        assertTrue(stored, stored.contains("Leave it at the door"));
    }

    @Test
    public void anEmptyCodeAsksForOneAndAnUnknownCodeShowsTheStorefrontsError() throws Exception {
        apply(basket.discountApplyButton);
        AlertDialog empty = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(basket.getString(R.string.application_alert_message_discount_empty), shadowOf(empty).getMessage().toString());
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(() -> true);
        assertTrue(basket.discountCodeInput.hasFocus());

        basket.discountCodeInput.setText("NOPE");
        apply(basket.discountApplyButton);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        assertEquals("Unable to find a valid discount matching the code entered", message);
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.isEmpty());
    }
}
