/*
 * Handles a tap on a child entry of a grouped menu. It first posts a SearchEvent with the current
 * search text and refreshing turned off. It then asks the activity to navigate to the tapped
 * child. For URL entries it shows the tab bar icon and hides the search field. Last, it copies the
 * child's label into the search field.
 */
package app.callbacks2

import android.view.View
import org.greenrobot.eventbus.EventBus
import f9.SearchEvent
import app.models.MenuItem
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseTabbarActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.adapter.CommonGroupMenuAdapter

internal class CommonMenuClickListener(
    private val adapter: CommonGroupMenuAdapter,
    private val groupPosition: Int,
    private val itemPosition: Int,
    private val menu: MenuItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.getDefault().post(SearchEvent(adapter.activity.searchField.text.toString()).apply{
            shouldRefresh = false
        })
        // The child is found by group and item position in menuGroups, so both positions must be
        // in range for the current groups.
        adapter.activity.navigate(
            (adapter.menuGroups[groupPosition] as MenuItem).children[itemPosition],
            null, true, 0.toShort())
        if (menu.type == "URL") {
            adapter.tabbarActivity?.iconView?.visibility = View.VISIBLE
            adapter.activity.searchField.visibility = View.GONE
        } else if (menu.type == "BASKET" || menu.type == "URL" || menu.type == "SEARCH") {
        } else if (menu.type == "MY_ORDER") {
            if (menu.type != "MY_ORDER" || !BelritoApplication.instance.getLogin()) {
            }
        } else if (menu.type == "MY_ACCOUNT") {
            if (menu.type != "MY_ACCOUNT" || !BelritoApplication.instance.getLogin()) {
            }
        } else if (menu.type == "SHOPNEY_MESSAGE") {
        }
        // This runs after navigation; a null child at this position throws on the non-null
        // assertion.
        adapter.activity.searchField.setText((adapter.menuGroups[groupPosition] as MenuItem).children[itemPosition]!!.label)
    }
}
