/*
 * Opens the checkout's shipping step for a basket of two small tees, waits for its countries to
 * load, then types into the address search field. The helper type waits for the place adapter to
 * reach an expected count, and the test clicks a prediction row to check the city, zip, country
 * fields and the selected country code it fills.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipping step's address field lists Places predictions for the typed text; choosing one fills the address fields. */
@RunWith(RobolectricTestRunner.class)
public class AddressAutocompleteTest {
    private CommonShippingFragment shipping;

    @Before
    public void shippingStepBehindTheUpdateCheck() throws Exception {
        // The countries must be loaded before typing, since choosing a place sets selectedCountry
        // from them.
        shipping = AppTestSupport.openCheckout(AppTestSupport.basketWith("Classic Tee", 2, "S")).get().shippingFragment;
        AppTestSupport.settle(() -> !shipping.countries.isEmpty());
    }

    /**
     * Predictions arrive asynchronously, so this polls until the adapter holds the expected count
     * and returns the count so the caller's assertEquals compares it.
     */
    private int type(String text, int expected) throws Exception {
        shipping.searchInput.setText(text);
        AppTestSupport.settle(() -> shipping.placeAdapter.getCount() == expected);
        return shipping.placeAdapter.getCount();
    }

    @Test
    public void typingListsTheMatchingPlacesAndChoosingOneFillsTheAddress() throws Exception {
        assertEquals(2, type("turkey", 2));
        // A query with no matching place leaves the adapter empty, so the next query starts from
        // zero rows.
        assertEquals(0, type("Rue de Rivoli", 0));
        assertEquals(1, type("bagdat kadik", 1));
        // The row is built through the adapter with a throwaway parent; the click listener sits on
        // its place_layout, not on the row root.
        View row = shipping.placeAdapter.getView(0, null, new FrameLayout(shipping.getActivity()));
        assertEquals("Kadikoy, Istanbul, Turkey", ((android.widget.TextView) row.findViewById(R.id.searchFullText2)).getText().toString());
        row.findViewById(R.id.place_layout).performClick();
        // An always-true condition just runs the pending work that the place lookup posted before
        // the fields are read.
        AppTestSupport.settle(() -> true);
        assertEquals("Bagdat Caddesi 120", shipping.searchInput.getText().toString());
        assertEquals("Istanbul", shipping.mCityEditText.getText().toString());
        assertEquals("34728", shipping.mZipEditText.getText().toString());
        assertEquals("Turkey", shipping.mCountryEditText.getText().toString());
        assertEquals("TR", shipping.selectedCountry.code);

        // A place whose region follows its town keeps the town as its city.
        assertEquals(1, type("baker street", 1));
        shipping.placeAdapter.getView(0, null, new FrameLayout(shipping.getActivity())).findViewById(R.id.place_layout).performClick();
        AppTestSupport.settle(() -> true);
        assertEquals("London", shipping.mCityEditText.getText().toString());
    }
}
