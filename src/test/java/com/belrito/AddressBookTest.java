package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.activity.CommonChooseAdressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** J33: signed in, My account's address book lists jane's storefront addresses; create, edit, delete (after its question) and make default go through the storefront; a missing country shows its error. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    AccountOrdersTest account = new AccountOrdersTest();
    CommonChooseAdressActivity book;

    @Before
    public void openTheAddressBook() throws Exception {
        account.openTheMainScreen();
        account.signInJane();
        account.openMyAccount();
        AccountOrdersTest.withText(account.main.findViewById(w8.ContainerIds.container), account.main.getString(R.string.profile_menu_addresses)).performClick();
        Intent open = account.nextStarted();
        assertEquals("MY_ACCOUNT", open.getStringExtra("from"));
        book = Robolectric.buildActivity(CommonChooseAdressActivity.class, open).setup().get();
        AppTestSupport.settle(() -> rows().getChildCount() == 2);
    }

    LinearLayout rows() {
        return book.findViewById(R.id.addressList);
    }

    View row(String text) {
        for (int i = 0; i < rows().getChildCount(); i++)
            if (AppTestSupport.texts(rows().getChildAt(i)).contains(text)) return rows().getChildAt(i);
        return null;
    }

    void fill(int id, String value) {
        ((TextView) book.findViewById(id)).setText(value);
    }

    @Test
    public void listsCreatesEditsDeletesAndMakesDefault() throws Exception {
        View home = row("1 Main St"), istanbul = row("Istiklal Cd. 10");
        assertEquals(View.VISIBLE, home.findViewById(R.id.addressDefaultLabel).getVisibility());
        assertEquals(View.GONE, istanbul.findViewById(R.id.addressDefaultLabel).getVisibility());

        book.findViewById(R.id.addAddressButton).performClick();
        fill(R.id.addressFirstName, "Jane");
        fill(R.id.addressLastName, "Doe");
        fill(R.id.addressLine1, "5 Elm Rd");
        fill(R.id.addressCity, "Boston");
        fill(R.id.addressZip, "02101");
        fill(R.id.addressCountry, "US");
        book.findViewById(R.id.saveAddressButton).performClick();
        AppTestSupport.settle(() -> rows().getChildCount() == 3);
        assertTrue(AppTestSupport.texts(row("5 Elm Rd")), AppTestSupport.texts(row("5 Elm Rd")).contains("02101 Boston, United States"));

        row("5 Elm Rd").findViewById(R.id.editAddressButton).performClick();
        fill(R.id.addressLine1, "7 Oak Ave");
        book.findViewById(R.id.saveAddressButton).performClick();
        AppTestSupport.settle(() -> row("7 Oak Ave") != null);
        assertEquals(3, rows().getChildCount());

        row("Istiklal Cd. 10").findViewById(R.id.makeDefaultButton).performClick();
        AppTestSupport.settle(() -> row("Istiklal Cd. 10").findViewById(R.id.addressDefaultLabel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("1 Main St").findViewById(R.id.addressDefaultLabel).getVisibility());

        row("1 Main St").findViewById(R.id.deleteAddressButton).performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(book.getString(R.string.checkout_alert_message_address_delete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(() -> rows().getChildCount() == 2);
        assertTrue(row("1 Main St") == null && row("7 Oak Ave") != null);
    }

    @Test
    public void aMissingCountryShowsTheStorefrontsError() throws Exception {
        book.findViewById(R.id.addAddressButton).performClick();
        fill(R.id.addressLine1, "5 Elm Rd");
        book.findViewById(R.id.saveAddressButton).performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Country can't be blank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.addressFormLayout).getVisibility());
    }
}
