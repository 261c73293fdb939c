/*
 * A Volley error listener that reports failure by calling onLoaded(false); the VolleyError is
 * dropped, so the caller sees every kind of failure the same way.
 */
package androidx.core.view.inputmethod;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.BaseProductDetailActivity;

/** The app's size chart request error listener: no chart. */
public final class a_2 implements Response.ErrorListener {
    final BaseProductDetailActivity.LoadListener callback;

    public a_2(BaseProductDetailActivity.LoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onLoaded(false);
    }
}
