package listeners;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrito.base.activity.BaseProductDetailActivity;

/** The size chart provider's answer: a non-empty body means the product has a chart. */
public final class KiwiResponseListener implements Response.Listener<String> {
    final BaseProductDetailActivity.LoadListener callback;

    public KiwiResponseListener(BaseProductDetailActivity.LoadListener callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onLoaded(!TextUtils.isEmpty(response));
    }
}
