/*
 * Decides which WebView navigations the detail-tab screen handles itself instead of loading them.
 * With native navigation switched on in the Realm-stored settings, every URL is consumed and sent
 * to one of the activity's screens based on what the URL contains. Otherwise only descriptions
 * whose linkType is not "url" hand links to openLinks, and the rest load in the WebView.
 */
package app.callbacks

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.BasketRepository
import app.analytics.ShopUtils
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm

class DetailTabUrlClient(
    private val activity: DetailTabDescriptionActivity,
    private val linkType: String
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (BasketRepository.getSettings(
                Realm.getDefaultInstance()
            ).isNativeNavigationEnabled!!
        ) {
            when {
                // Checked before the "/cart" branch, which would also match add-to-cart URLs;
                // these are consumed with no action.
                request!!.url.toString().contains("/cart/add") -> {
                    return true
                }

                ShopUtils.hasPathSegment(request.url, "products") -> {
                    // The last path segment is taken as the handle, e.g. "/products/blue-shirt"
                    // gives "blue-shirt".
                    val handle = request.url.lastPathSegment
                    activity.openProduct(handle)
                    return true
                }

                ShopUtils.hasPathSegment(request.url, "collections") -> {
                    val handle = request.url.lastPathSegment
                    activity.openCollection(handle)
                    return true
                }

                request.url.toString().contains("/blogs") -> {
                    ShopUtils.openBlogPost(request.url, activity, false)
                    return true
                }

                request.url.toString().contains("/account/login") -> {
                    activity.openLoginPage()
                    return true
                }

                request.url.toString().contains("/account/register") -> {
                    activity.registerPage()
                    return true
                }

                request.url.toString().contains("/cart") -> {
                    activity.getmContext()
                        .startActivityWithClass(ShopUtils.getActivityClass("basket", false))
                    return true
                }

                else -> {
                    activity.openLinks(request.url)
                    return true
                }
            }
        } else if ("url" != linkType) {
            // Only descriptions that are not plain "url" content open links externally
            activity.openLinks(request!!.url)
            return true
        }
        // False lets the WebView load the URL itself.
        return false
    }
}
