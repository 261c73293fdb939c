/*
 * Forwards Volley errors to a SearchSpringErrorListener built from the request URL and result
 * callback, and holds no other state.
 */
package com.facebook.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback2;
import app.shopify.SearchSpringErrorListener;

/** The app's Volley error listener of the site-search suggestions (obfuscated name): logs and reports failure. */
public final class m_2 implements Response.ErrorListener {
    final SearchSpringErrorListener listener;

    public m_2(String url, ResultCallback2 callback) {
        // Built once in the constructor, so every error this object receives goes to the same URL
        // and callback.
        listener = new SearchSpringErrorListener(url, callback);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
