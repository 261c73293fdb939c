/*
 * Lets a WebView open the system file picker by starting the chooser intent from a host Fragment
 * or Activity. The WebView's callback is held in filePathCallback with request code 100.
 */
package app.analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserChromeClient extends WebChromeClient {
    public final Object host;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserChromeClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        // Make sure there is no pending callback
        if (this.filePathCallback != null) {
            // Passing null answers the earlier request as cancelled before the new callback
            // replaces it.
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            // A host that is neither a Fragment nor an Activity starts nothing, yet true is still
            // returned and the callback stays held.
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }

        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView that no chooser was shown. The callback is dropped
            // so that a later call does not answer it.
            this.filePathCallback = null;
            return false;
        }

        return true;
    }
}
