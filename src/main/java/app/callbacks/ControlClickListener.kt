/*
 * Dispatches one click to one of three actions chosen by branch, with target cast to the type that
 * branch expects. Branch 0 switches CommonChooseAdressActivity to its pick-up section and branch 1
 * backs out of DetailTabDescriptionActivity. Any other value casts target to w_2 and passes S()
 * minus 10,000 to Y.
 */
package app.callbacks

import android.view.View
import com.google.android.exoplayer2.w_2
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.DetailTabDescriptionActivity

class ControlClickListener(
    val target: Any,
    val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A target whose type differs from what the branch expects makes the cast throw
        // ClassCastException.
        when (branch) {
            0 -> {
                val activity = target as CommonChooseAdressActivity
                // Mode 1 marks the pick-up section; MultiActionClickListener checks this value to
                // open the chooser.
                BelritoApplication.instance.addressMode = 1
                activity.scrollView.visibility = View.GONE
                activity.pickUpListRootLy.visibility = View.VISIBLE
                activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv)
                activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv)
            }
            1 -> {
                val activity = target as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            else -> {
                val player = target as w_2
                player.Y(player.S() - 10_000)
            }
        }
    }
}
