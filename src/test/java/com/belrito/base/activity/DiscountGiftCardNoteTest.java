/*
 * Tests the discount, gift card, order note and cart protection controls on a basket whose
 * storefront checkout already exists. Each action is a tap followed by a wait for the basket's
 * progress overlay to hide. Results are checked both in BelritoApplication.instance.checkout and
 * in the basket's formatted price texts. Discount and gift card errors come back as alert dialogs
 * read through Robolectric's shadows. Cart protection quotes come only from a ProtectionServer set
 * in ShopUtils.hostOverride, which is cleared afterwards.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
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

import app.analytics.ShopUtils;
import app.storefront.CartModels;
import cartprotection.ProtectionServer;
import storefrontserver.StorefrontServer;

/** The basket's storefront checkout takes discount codes and gift cards (and their removal) and the order note; the cart protection's quote. */
@RunWith(RobolectricTestRunner.class)
public class DiscountGiftCardNoteTest {
    private CommonBasketActivity basket;

    @Before
    public void checkoutBehindTheUpdateCheck() throws Exception {
        basket = AppTestSupport.basketWith("Classic Tee", 2, "S");
        // Every test starts after this tap on the discount add button.
        basket.findViewById(R.id.discountAddButton).performClick();
    }

    /**
     * Taps, then waits for the progress overlay to hide, which marks the end of the checkout
     * update the tap started.
     */
    private void apply(View button) throws Exception {
        button.performClick();
        AppTestSupport.settle(() -> basket.progressLayout.getVisibility() == View.GONE);
    }

    /**
     * Parses the decimal string so totals can be compared with a tolerance instead of as text.
     */
    private static double amount(CartModels.MoneyV2 money) {
        return Double.parseDouble(money.getAmount());
    }

    @Test
    public void discountCodeGiftCardAndNoteChangeTheCheckout() throws Exception {
        CartModels.Checkout created = BelritoApplication.instance.checkout;
        basket.discountCodeInput.setText("save10");
        apply(basket.discountApplyButton);
        CartModels.Checkout discounted = BelritoApplication.instance.checkout;
        // save10 takes 4.00 off the 40.00 total, leaving 36.00, which also appears as the
        // formatted total text.
        assertEquals(amount(created.getTotalPrice()) - 4.0, amount(discounted.getTotalPrice()), 0.001);
        assertEquals("36.00 USD", basket.checkoutTotalText.getText().toString());
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.contains("save10"));

        // The gift card code goes into etSearch, the field the gift card button reads.
        basket.etSearch.setText("GIFT00002222");
        basket.findViewById(R.id.giftCardApplyButton).performClick();
        // The wait is on the payment due text: 36.00 − 10.00 from the card = 26.00.
        AppTestSupport.settle(() -> "26.00 USD".equals(basket.paymentDueText.getText().toString()));
        CartModels.Checkout paid = BelritoApplication.instance.checkout;
        assertEquals(amount(discounted.getPaymentDue()) - 10.0, amount(paid.getPaymentDue()), 0.001);
        // The discount code and the gift card are listed together, with the card masked to its
        // last four characters.
        assertEquals("save10, ****2222", basket.discountCodesText.getText().toString());
        // Removing the card puts payment due back at 36.00 and removes its row.
        apply(basket.giftCardsLayout.getChildAt(0).findViewById(R.id.giftCardRemoveButton));
        assertEquals("36.00 USD", basket.paymentDueText.getText().toString());
        assertEquals(0, basket.giftCardsLayout.getChildCount());
        apply(basket.discountRemoveButton);
        // Removing the discount returns the total to 40.00 and empties the list of codes.
        assertEquals("40.00 USD", basket.checkoutTotalText.getText().toString());
        assertEquals("", basket.discountCodesText.getText().toString());

        basket.findViewById(R.id.orderNoteButton).performClick();
        // The note editor is started as a plain activity, so it is built from the recorded intent.
        Intent noteIntent = shadowOf(basket).getNextStartedActivity();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class, noteIntent).setup().get();
        note.noteInput.setText("Leave it at the door");
        note.findViewById(R.id.orderNoteSaveButton).performClick();
        AppTestSupport.settle(note::isFinishing);
        // The note is read back from the server by checkout id, which proves it was sent and not
        // only shown.
        String stored = StorefrontServer.execute("{node(id:\"" + paid.getId().id + "\"){... on Checkout{note}}}");
        assertTrue(stored, stored.contains("Leave it at the door"));
    }

    @Test
    public void anEmptyCodeAsksForOneAndAnUnknownCodeShowsTheStorefrontsError() throws Exception {
        // With the code input still empty, applying shows an alert asking for a code.
        apply(basket.discountApplyButton);
        AlertDialog empty = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(basket.getString(R.string.application_alert_message_discount_empty), shadowOf(empty).getMessage().toString());
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(() -> true);
        // Confirming that alert moves focus to the discount input.
        assertTrue(basket.discountCodeInput.hasFocus());

        basket.discountCodeInput.setText("NOPE");
        apply(basket.discountApplyButton);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        // The storefront's error message is shown word for word, and no code is recorded as
        // applied.
        assertEquals("Unable to find a valid discount matching the code entered", message);
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.isEmpty());

        basket.findViewById(R.id.giftCardApplyButton).performClick();
        // The gift card field is still empty. Waiting for a dialog other than the previous one
        // skips the discount alert, which would otherwise still be the latest.
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestDialog() != alert);
        AlertDialog emptyGiftCard = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(basket.getString(R.string.application_alert_message_gift_card_empty), shadowOf(emptyGiftCard).getMessage().toString());
        basket.etSearch.setText("NOPE");
        basket.findViewById(R.id.giftCardApplyButton).performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestDialog() != emptyGiftCard);
        assertEquals("Gift card code is invalid", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void theCartProtectionsQuoteIsAddedWhenTakenAndWithoutAQuoteThereIsNone() throws Exception {
        // Without a protection server there is no quote: the text shows no coverage and the
        // protection layout stays hidden.
        AppTestSupport.settle(() -> basket.protectionText.getText().length() > 0);
        assertEquals(basket.getString(R.string.cart_protection_no_coverage), basket.protectionText.getText().toString());
        assertEquals(View.GONE, basket.protectionLayout.getVisibility());

        // Points protection requests at the started ProtectionServer. The finally block clears it
        // even when an assertion fails, so later tests get no quote.
        ShopUtils.hostOverride = ProtectionServer.start();
        try {
            // The basket's new checkout (60.00) is quoted 3 %; taking the protection adds it to the total.
            basket.basketListView.getChildAt(0).findViewById(R.id.basketLineIncrease).performClick();
            AppTestSupport.settle(() -> basket.protectionLayout.getVisibility() == View.VISIBLE);
            assertEquals("Protect your order for 1.80 USD", basket.protectionText.getText().toString());
            ((CompoundButton) basket.findViewById(R.id.protectionSwitch)).setChecked(true);
            // 60.00 + 1.80 = 61.80 once the switch is on.
            assertEquals("61.80 USD", basket.totalText.getText().toString());
        } finally {
            ShopUtils.hostOverride = null;
        }
    }
}
