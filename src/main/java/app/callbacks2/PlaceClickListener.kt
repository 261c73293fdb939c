/*
 * Reacts to a tap on a place suggestion. It hides the keyboard, puts the place's primary text into
 * the shipping fragment's search field, closes the dropdown, and clears the street and city
 * fields. It then fetches the place's address components with the shared session token.
 * PlaceSelectionCallback gets the result, and ErrorLogger gets any failure.
 */
package app.callbacks2

import android.view.View
import app.analytics.ShopUtils
import app.dispatch.PlaceSelectionCallback
import app.shopify.ErrorLogger
import app.model.PlaceItem
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.belrito.BelritoApplication
import com.belrito.base.fragment.CommonShippingFragment
import java.util.ArrayList

internal class PlaceClickListener(
    private val owner: PlaceArrayAdapter,
    private val places: ArrayList<PlaceItem>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val placesHolder = owner.placeItemClickListener
        // places is the list captured when the row was bound, so position indexes that list and
        // not the adapter's current one.
        val place = places[position]
        val fragment = placesHolder.fragment
        val client = placesHolder.client
        ShopUtils.hideKeyboard(fragment.getActivity())
        fragment.searchInput!!.setText(place.primaryText)
        fragment.searchInput!!.dismissDropDown()
        fragment.streetInput!!.setText("")
        fragment.cityInput!!.setText("")

        // Get all the details for the selected place.
        val types = listOf(Place.Field.ADDRESS_COMPONENTS)
        val id = place.placeId!!
        val request = FetchPlaceRequest.builder(id, types)
            .setSessionToken(BelritoApplication.instance.sessionToken)
            .build()
        client.fetchPlace(request)
            .addOnSuccessListener(PlaceSelectionCallback(fragment))
            .addOnFailureListener(ErrorLogger.failureListener)
    }
}
