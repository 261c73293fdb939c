package app.web

import android.webkit.WebResourceRequest

/** Whether the request's address holds the path, e.g. "/cart" for ".../cart/add?id=1". */
fun WebResourceRequest.matchesPath(path: String): Boolean = url.toString().contains(path)
