/*
 * Responds to a ResultCallback2 event for a WebView. On success it posts a ResultCallback with the
 * WebView, the event arguments and 1 to the main Looper. On failure it loads the given HTML,
 * wrapped by ShopUtils.buildHtmlPage, with the shop domain from the default Realm's settings as an
 * https base URL, so relative links resolve against the shop.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.analytics.BasketRepository
import app.analytics.ShopUtils
import io.realm.Realm
import app.shopify.ResultCallback2

class WebViewLoader(
    val webView: WebView,
    val html: String
) : ResultCallback2 {

    override fun onEvent(success: Boolean, vararg args: Any?) {
        val wv = webView
        val html = html
        if (success) {
            Handler(Looper.getMainLooper()).post(ResultCallback(wv, args, 1))
        } else {
            wv.loadDataWithBaseURL(
                "https://" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getDomain(),
                ShopUtils.buildHtmlPage(html),
                "text/html",
                "utf-8",
                null
            )
        }
    }
}
