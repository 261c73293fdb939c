/*
 * Drives My account's address book end to end. Setup resets the app and signs in with signInJane,
 * then taps the addresses entry and builds the book from the intent that tap started, waiting
 * until both stored rows show. row() finds a list row by its visible texts. save() plays the form
 * side: it stops the book, builds the checkout screen from the book's next started intent, fills
 * its shipping fields and taps continue. After each save the test restarts and resumes the book's
 * controller, and the book then shows its list again with the change.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Signed in, My account's address book lists jane's storefront addresses; create and edit go through the checkout
 * screen's address form, delete (after asking) and make default through the storefront; an unshipped country is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /**
     * Kept so a test can stop the book while the form is open and restart it afterwards.
     */
    ActivityController<CommonChooseAdressActivity> controller;
    CommonChooseAdressActivity book;

    @Before
    public void openTheAddressBook() throws Exception {
        AppTestSupport.reset();
        com.belrito.theme3.activity.Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        // The entry is matched by its string resource rather than literal text, so the match
        // follows the app's language.
        AccountOrdersTest.withText(main.findViewById(w8.ContainerIds.container), main.getString(R.string.profile_menu_addresses)).performClick();
        Intent open = AppTestSupport.nextStarted();
        // The book must be opened in account mode; both tests rely on that mode's create, edit,
        // delete and default buttons.
        assertEquals("MY_ACCOUNT", open.getStringExtra("from"));
        controller = Robolectric.buildActivity(CommonChooseAdressActivity.class, open).setup();
        book = controller.get();
        // Two rows is the loaded state both tests start from.
        AppTestSupport.settle(() -> rows().getChildCount() == 2);
    }

    RecyclerView rows() {
        return book.addressRecycler;
    }

    /**
     * Returns the first laid-out row whose visible texts contain the text anywhere, or null when
     * none does; rows scrolled out of the list are not searched.
     */
    View row(String text) {
        for (int i = 0; i < rows().getChildCount(); i++)
            if (AppTestSupport.texts(rows().getChildAt(i)).contains(text)) return rows().getChildAt(i);
        return null;
    }

    /** The form the book opened, filled and saved; the book shows its list again. */
    CommonCheckoutActivity save(String line1, String country) throws Exception {
        // The book is stopped before the form is built, so that the later
        // restart().start().resume() on the same controller follows a real stop.
        controller.pause().stop();
        Intent open = shadowOf(book).getNextStartedActivity();
        // The form must have been opened from the account, not from a checkout.
        assertTrue(open.getBooleanExtra("fromAccount", false));
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, open).setup().get();
        CommonShippingFragment fields = form.shippingFragment;
        // Name, city and zip are typed only when addressInput is null; otherwise only the first
        // line and the country change, and the form's other values stay.
        if (fields.addressInput == null) {
            fields.nameInput.setText("Jane Doe");
            fields.cityInput.setText("Boston");
            fields.zipInput.setText("02101");
        }
        fields.address1Input.setText(line1);
        // The country is picked by its two-letter code: "US" is shipped to, and "FR" triggers the
        // refusal in the second test.
        fields.countryCodePicker.setCountryForNameCode(country);
        fields.continueButton.performClick();
        return form;
    }

    @Test
    public void listsCreatesEditsDeletesAndMakesDefault() throws Exception {
        // After reset, "1 Main St" is the default and the Istanbul address is not, which the two
        // label checks confirm.
        View home = row("1 Main St"), istanbul = row("Istiklal Cd. 10");
        assertEquals(View.VISIBLE, home.findViewById(R.id.addressDefaultLabel).getVisibility());
        assertEquals(View.GONE, istanbul.findViewById(R.id.addressDefaultLabel).getVisibility());

        book.addNewLy.performClick();
        // The form finishing is the sign that the storefront accepted the address.
        AppTestSupport.settle(save("5 Elm Rd", "US")::isFinishing);
        // Bringing the book back to the foreground makes it reload, so the new address becomes a
        // third row.
        controller.restart().start().resume();
        AppTestSupport.settle(() -> rows().getChildCount() == 3);
        // The row's texts are the failure message; "02101 Boston" comes from the values save()
        // typed for a new form.
        assertTrue(AppTestSupport.texts(row("5 Elm Rd")), AppTestSupport.texts(row("5 Elm Rd")).contains("02101 Boston, United States"));

        row("5 Elm Rd").findViewById(R.id.editAddressButton).performClick();
        AppTestSupport.settle(save("7 Oak Ave", "US")::isFinishing);
        controller.restart().start().resume();
        AppTestSupport.settle(() -> row("7 Oak Ave") != null);
        // Editing replaces the address in place, so the count stays at 3.
        assertEquals(3, rows().getChildCount());

        row("Istiklal Cd. 10").findViewById(R.id.makeDefaultButton).performClick();
        // Making an address default moves the single label; the old default loses it.
        AppTestSupport.settle(() -> row("Istiklal Cd. 10").findViewById(R.id.addressDefaultLabel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("1 Main St").findViewById(R.id.addressDefaultLabel).getVisibility());

        row("1 Main St").findViewById(R.id.deleteAddressButton).performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Deleting asks first, using the app's delete-address message.
        assertEquals(book.getString(R.string.checkout_alert_message_address_delete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the confirmed deletion brings the list from 3 rows down to 2.
        AppTestSupport.settle(() -> rows().getChildCount() == 2);
        assertTrue(row("1 Main St") == null && row("7 Oak Ave") != null);
    }

    @Test
    public void anUnshippedCountryShowsTheStorefrontsError() throws Exception {
        book.addNewLy.performClick();
        CommonCheckoutActivity form = save("5 Elm Rd", "FR");
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The text is the storefront's own error, compared word for word.
        assertEquals("Country is not supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // One second of idling lets the dialog close and the form react to the refusal.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The refused form stays open with continue enabled, so the user can pick another country.
        assertTrue(form.shippingFragment.continueButton.isEnabled() && !form.isFinishing());
        // The refused address never reaches the list.
        assertNull(row("5 Elm Rd"));
    }
}
