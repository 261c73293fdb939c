/*
 * Handles one of five click actions, chosen by the action code given at construction. Each action
 * works on target after casting it to the type that code expects. Codes 0 to 3 open a basket
 * activity's discount field, run pickUpScript in a pick-up web checkout, reset a search filter
 * screen and call a video player. Any other code opens a product search for a collection fragment.
 */
package app.callbacks

import android.view.View
import app.analytics.BasketRepository
import app.analytics.ContentTypes
import app.analytics.ShopUtils
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.fragment.AllCollectionType2SubFragment
import app.res.StringRes2

class ActionClickListener2 : View.OnClickListener {
    /**
     * Selects the branch in onClick. A target whose type does not match that branch makes the cast
     * throw ClassCastException.
     */
    @JvmField val action: Int
    @JvmField val target: Any?


    constructor(target: Any?, action: Int) {
        this.target = target;
        this.action = action;
    }


    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as CommonBasketActivity).let {
                    it.discountCodeLayout.visibility = View.VISIBLE;
                    it.discountCodeInput.setText("");
                    // Focus is requested before ShopUtils.toggleKeyboard runs, so the emptied
                    // input already holds focus when the keyboard is toggled.
                    it.discountCodeInput.requestFocus();
                    ShopUtils.toggleKeyboard(it)
                }
            }

            1 -> {
                (target as CommonPickUpActivity).let {
                    it.webView.evaluateJavascript(pickUpScript(), k3_2(it))
                }
            }

            2 -> {
                (target as IntegrationSearchFilterActivity).let {
                    it.filterType = it.getIntent().getStringExtra("categoryId");
                    it.currentSelectedSortBy = null;
                    it.filterText.setText(it.getString(StringRes2.search_filter_text_filter))
                    it.sortByText.setText("")
                    it.tagText.setText("")
                    it.currentSelectedTag = null
                    // The false argument clears the query without submitting it. refreshResults
                    // runs last, so it sees every field reset above.
                    it.searchView.setQuery("", false)
                    it.refreshResults()
                }
            }

            3 -> {
                (target as VideoFullscreenActivity).let {
                    // Passes S() less 10000 to Y. The other branch of PickUpSeekClickListener adds
                    // the same amount instead.
                    it.getExoPlayer().Y(it.getExoPlayer().S() - 10000)
                }
            }

            else -> {
                (target as AllCollectionType2SubFragment).let {
                    // This is null when collectionId is null or BasketRepository holds no
                    // collection for it, and the search then opens with a null filter name.
                    val filterName =
                        if (it.collectionId != null && BasketRepository.getCollection(it.collectionId) != null) BasketRepository.getCollection(
                            it.collectionId
                        ).getName() else null
                    ShopUtils.openSearch(
                        it.getSafeContext(),
                        "TYPE1",
                        null,
                        filterName,
                        null,
                        null,
                        ContentTypes.Type.PRODUCT.toString()
                    )
                }
            }
        }
    }

    companion object {
        /** The script that clicks the chosen pick-up location's radio in the web checkout. */
        @JvmStatic
        fun pickUpScript() =
            "(function() { document.querySelector('input" + "[name=\"checkout[pick_up_in" + "_store][handle]\"]" + "[value=\"" + ShopUtils.getPickUpHandle().replace("%", "\\%").replace(".", "\\.") + "\"]').click()})()"
    }
}
