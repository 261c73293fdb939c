/*
 * Handles two clicks by action code. Code 0 clicks a button in the pick-up checkout web page, and
 * any other code passes the player's S() plus 10000 to its Y.
 */
package app.callbacks

import android.view.View
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity

class PickUpSeekClickListener : View.OnClickListener {
    @JvmField val action: Int
    @JvmField val target: Any?

    constructor(target: BelritoBaseActivity, action: Int) {
        this.target = target;
        this.action = action;
    }


    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as CommonPickUpActivity).let {
                    // The selector targets the button in the third list item of the shipping
                    // address section. If the page has no such element, querySelector returns null
                    // and the click call fails inside the page.
                    it.webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()");
                }
            }

            else -> {
                (target as VideoFullscreenActivity).let {
                    it.getExoPlayer().Y(it.getExoPlayer().S() + 10000)
                }
            }
        }
    }
}
