/*
 * A ValueCallback kept with the pick-up activity. Script evaluation in a web view hands its string
 * result, possibly null, to onReceiveValue.
 */
package app.callbacks

import android.webkit.ValueCallback
import com.belrito.base.activity.CommonPickUpActivity

/**
 * The app's merged small lambda (obfuscated name): the answer of the script that clicks the chosen pick-up
 * location's radio in the web checkout; the click itself is the step, its answer needs nothing more.
 */
class k3_2(val activity: CommonPickUpActivity) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }
}
