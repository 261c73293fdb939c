/*
 * Intercepts navigation in the size-guide WebView and, when native navigation is enabled in the
 * Realm-stored settings, sends store paths such as products, collections, login, register, basket
 * and blogs to native screens through Navigator or the activity. Products and collections are only
 * intercepted when their URL is not yet in activity.loadedUrls, so pages already opened load in
 * the WebView. onPageStarted repeats the checks for page loads that reach it and shows the dialog
 * first, and onPageFinished dismisses it.
 */
package app.callbacks

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.Navigator
import app.analytics.BasketRepository
import app.analytics.ShopUtils
import app.web.matchesPath
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.view.ObservableWebView
import io.realm.Realm

open class SizeGuideWebViewClient(
    private val activity: SizeGuideActivity,
    private val dialog: AlertDialog,
    private val webView: ObservableWebView
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        if (BasketRepository.getSettings(
                Realm.getDefaultInstance()
            ).isNativeNavigationEnabled
        ) {
            // Add-to-cart requests are consumed with no action, so the WebView never loads them.
            if (request.matchesPath("/cart/add")) {
                return true
            } else if (ShopUtils.hasPathSegment(
                    request.url,
                    "products"
                ) && !UrlCheck.isUrlInList(request, activity.loadedUrls)
            ) {
                val handle = request.url.lastPathSegment
                // loadedUrls and webView are handed to Navigator together with the full URL and
                // the last path segment as handle.
                Navigator.openProduct(
                    activity,
                    handle,
                    request.url.toString(),
                    activity.loadedUrls,
                    webView,
                    false
                )
                return true
            } else if (ShopUtils.hasPathSegment(
                    request.url,
                    "collections"
                ) && !UrlCheck.isUrlInList(request, activity.loadedUrls)
            ) {
                val handle = request.url.lastPathSegment
                Navigator.openCollection(
                    activity,
                    handle,
                    request.url.toString(),
                    activity.loadedUrls,
                    webView,
                    false
                )
                return true
            } else if (request.matchesPath("/account/login")) {
                Navigator.openLogin(activity)
                return true
            } else if (request.matchesPath("/account/register")) {
                Navigator.openRegister(activity)
                return true
            } else if (request.matchesPath("/cart")) {
                activity.getmContext()
                    .startActivityWithClass(ShopUtils.getActivityClass("basket", false))
                return true
            } else if (request.matchesPath("/blogs")) {
                ShopUtils.openBlogPost(request.url, activity, false)
                return true
            }
        }
        // Unmatched requests, and all requests when native navigation is off, get the
        // WebViewClient default.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // Shown for every page start, including those redirected below; onPageFinished dismisses
        // it.
        dialog.show()
        if (BasketRepository.getSettings(
                Realm.getDefaultInstance()
            ).isNativeNavigationEnabled
        ) {
            // Unlike shouldOverrideUrlLoading, these checks use plain substring matching and run
            // login, register and cart before products and collections, so a URL containing
            // "/cart" anywhere goes to the basket.
            if (url.contains("/account/login")) {
                Navigator.openLogin(activity)
                // Login and register also close the size guide; the basket branch leaves it open.
                activity.finish()
                return
            } else if (url.contains("/account/register")) {
                Navigator.openRegister(activity)
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                activity.getmContext()
                    .startActivityWithClass(ShopUtils.getActivityClass("basket", false))
                // Each early return skips super.onPageStarted.
                return
            } else if (ShopUtils.hasPathSegment(
                    Uri.parse(url),
                    "products"
                ) && !activity.loadedUrls.contains(url)
            ) {
                val handle = Uri.parse(url).lastPathSegment
                Navigator.openProduct(activity, handle, url, activity.loadedUrls, webView, false)
                return
            } else if (ShopUtils.hasPathSegment(
                    Uri.parse(url),
                    "collections"
                ) && !activity.loadedUrls.contains(url)
            ) {
                val handle = Uri.parse(url).lastPathSegment
                Navigator.openCollection(activity, handle, url, activity.loadedUrls, webView, false)
                return
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        dialog.dismiss()
        super.onPageFinished(view, url)
    }
}
