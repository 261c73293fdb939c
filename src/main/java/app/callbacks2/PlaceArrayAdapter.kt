/*
 * Supplies place autocomplete suggestions to a dropdown text field. The filter's background step
 * queries the Places client and blocks until it answers. It turns each prediction into a
 * PlaceItem, and the publish step swaps in the new predictions list and refreshes the view.
 * getCount, getItem and getView all read that shared list. Each row gets a PlaceClickListener,
 * which hands the chosen place to placeItemClickListener. One autocomplete session token, kept on
 * the application object, is created on first use and reused by later queries.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import app.actions.PlacesHolder
import app.analytics.ShopUtils
import app.common.CountryCodeHolder
import e9.FontWeight
import app.model.PlaceItem
import cart.CartLinesUtil
import ids.ContainerIds
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.belrito.BelritoApplication
import com.belrito.base.view.BelritoTextView
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PlaceArrayAdapter(
    var activity: Activity,
    context: Context,
    val resource: Int,
    val mPlacesClient: PlacesClient,
    val placeItemClickListener: PlacesHolder
) : ArrayAdapter<PlaceItem?>(context, resource) {
    /**
     * publishResults replaces this list while getView reads it, and click
     * listeners keep a reference to it.
     */
    var predictions = ArrayList<PlaceItem>()

    override fun getCount(): Int {
        if (predictions.isNotEmpty()) {
            return predictions.size
        }
        return 0
    }

    /**
     * Returns null rather than throwing when there are no predictions; with predictions present,
     * an out-of-range index still throws.
     */
    override fun getItem(i: Int): PlaceItem? {
        if (predictions.isNotEmpty()) {
            return predictions[i]
        }
        return null
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The Filter runs this on a worker thread, so the blocking Places call does not stall
             * the UI. A null constraint returns empty results with count 0.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val result = FilterResults()
                if (charSequence != null) {
                    val results = getPredictionResults(
                        mPlacesClient,
                        charSequence.toString()
                    )
                    result.values = results
                    result.count = results.size
                }
                return result
            }

            /**
             * Predictions are replaced only when the results carry a list. A null constraint
             * therefore keeps the previous suggestions, and the adapter is then invalidated.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                val values = filterResults?.values as? ArrayList<PlaceItem>
                if (values != null) {
                    predictions = values
                }
                // A count of 0, as from an empty, failed or timed-out query, invalidates the list
                // instead of reporting a change.
                if (filterResults != null && filterResults.count > 0) {
                    activity.runOnUiThread(Runnable { notifyDataSetChanged() })
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Blocks the calling thread for up to 120 seconds while waiting on the autocomplete task. A
     * failure, interruption or timeout is only printed. The task then counts as unsuccessful, and
     * the method returns an empty list.
     */
    private fun getPredictionResults(
        mPlacesClient: PlacesClient,
        constraint: String
    ): ArrayList<PlaceItem> {
        var prediction: List<AutocompletePrediction> = emptyList()
        // The country code is checked but not applied to the request.
        TextUtils.isEmpty(CountryCodeHolder.countryCode)
        val application = BelritoApplication.Companion.instance
        // The token is created once and stored on the application, so later queries and the place
        // fetch in PlaceClickListener use the same session.
        if (application.sessionToken == null) {
            application.sessionToken = AutocompleteSessionToken.newInstance()
        }
        val request = FindAutocompletePredictionsRequest
            .builder()
            .setSessionToken(BelritoApplication.Companion.instance.sessionToken)
            .setQuery(constraint.toString())
            .build()
        var response: FindAutocompletePredictionsResponse?
        val task = mPlacesClient.findAutocompletePredictions(request)
        val autocompletePredictions = ArrayList<PlaceItem>()
        try {
            Tasks.await(task, 120L, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        if (task.isSuccessful) {
            response = task.result
            if (response != null) {
                prediction = response.autocompletePredictions
            }
        }
        // Example: a prediction with primary text "Main Street" and secondary text "Springfield"
        // becomes PlaceItem(placeId, "Main Street", "Springfield"). toString drops the style
        // spans.
        for (p in prediction) {
            autocompletePredictions.add(
                PlaceItem(
                    p.placeId,
                    p.getPrimaryText(StyleSpan(Typeface.BOLD)).toString(),
                    p.getSecondaryText(StyleSpan(Typeface.NORMAL)).toString()
                )
            )
        }
        return autocompletePredictions
    }

    /**
     * A new row is inflated, and its views are looked up and styled once, then stored in the tag.
     * A recycled row reuses the ViewHolder from its tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context)
                .inflate(resource, parent, false)
            holder.placeLayout = view.findViewById<View>(ContainerIds.place_layout) as LinearLayout
            holder.primaryText = view.findViewById<View>(ContainerIds.searchFullText) as BelritoTextView
            CartLinesUtil.applyFontWeight(FontWeight.MEDIUM, context, holder.primaryText, context)
            holder.secondaryText = view.findViewById<View>(ContainerIds.searchFullText2) as BelritoTextView
            holder.secondaryText!!.setStyledText(
                context,
                ShopUtils.getStringResId(context, FontWeight.MEDIUM.toString())
            )
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            holder = tag as ViewHolder
        }
        // With no predictions, a recycled row keeps the text and click listener it had before.
        if (predictions.isNotEmpty()) {
            if (holder.primaryText != null) {
                holder.primaryText!!.text = predictions[position].primaryText
            }
            if (holder.secondaryText != null) {
                holder.secondaryText!!.text = predictions[position].secondaryText
            }
            if (holder.placeLayout != null) {
                // The listener keeps this list and position. A later publishResults that swaps the
                // list therefore does not change what this row selects.
                holder.placeLayout!!.setOnClickListener(
                    PlaceClickListener(this, predictions, position)
                )
            }
        }
        return view
    }

    /**
     * Holder for Places.
     */
    class ViewHolder {
        var primaryText: BelritoTextView? = null
        var secondaryText: BelritoTextView? = null
        var placeLayout: LinearLayout? = null
    }
}
