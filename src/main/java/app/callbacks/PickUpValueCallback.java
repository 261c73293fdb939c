/*
 * Receives the result of a WebView script evaluation for the pick-up screen and casts it to a
 * String.
 */
package app.callbacks;

import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpValueCallback implements ValueCallback {

    public PickUpValueCallback(CommonPickUpActivity activity) {
    }

    @Override
    public void onReceiveValue(Object value) {
        String browserType = (String) value;
    }
}
