/*
 * Chrome client for the web screens, built from either a Fragment or an Activity, and resolving
 * the host Activity on each call. Permission requests are handed to the main thread through a
 * DispatchRunnable. Fullscreen video works by adding the page's custom view to the window's decor
 * view and removing it again, with the callback told on each switch.
 */
package app.analytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;

import androidx.fragment.app.Fragment;

import app.helper.DispatchRunnable;

/** The web screens' chrome client: file upload (FileChooserChromeClient), page permission requests granted on the main thread, fullscreen video. */
public class WebPermissionHandler extends FileChooserChromeClient {
    public static int REQUEST_CODE;
    public final Object owner;
    public final FullscreenCallback fullscreenCallback;
    /**
     * Kept so onHideCustomView removes the same view it added; null while not fullscreen.
     */
    View customView;

    public interface FullscreenCallback {
        void onFullscreenChanged(boolean enabled);
    }

    public WebPermissionHandler(Object owner, FullscreenCallback fullscreenCallback) {
        super(owner);
        this.owner = owner;
        this.fullscreenCallback = fullscreenCallback;
    }

    Activity activity() {
        // Any owner that is not a Fragment must be an Activity, or the cast throws.
        return owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        activity().runOnUiThread(new DispatchRunnable(this, request, 3));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        ((ViewGroup) activity().getWindow().getDecorView()).addView(view);
        fullscreenCallback.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        ((ViewGroup) activity().getWindow().getDecorView()).removeView(customView);
        customView = null;
        fullscreenCallback.onFullscreenChanged(false);
    }
}
