/*
 * Switches the host activity's window into and out of fullscreen when a CommonUrlFragment's
 * content asks for it. Entering sets the fullscreen and keep-screen-on window flags and hides the
 * activity's toolbar. Leaving resets the navigation layout's padding to zero, clears both flags
 * and shows the toolbar again.
 */
package app.actions;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import app.analytics.WebPermissionHandler;
import app.res.ContainerIds;

public class FullscreenToggleListener implements WebPermissionHandler.FullscreenCallback {
    public final CommonUrlFragment fragment;

    public FullscreenToggleListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean enabled) {
        if (enabled) {
            // The flags are changed on the window's attributes, and the window applies them only
            // after they are written back with setAttributes.
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            // If the activity has no view with the toolbar id, only the window flags change.
            if (fragment.getActivity().findViewById(ContainerIds.toolbar) != null) {
                fragment.getActivity().findViewById(ContainerIds.toolbar)
                        .setVisibility(View.GONE);
            }
        } else {
            fragment.navigationLayout.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // Clearing with AND-NOT removes just these two flags and leaves every other window
            // flag as it was.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            if (fragment.getActivity().findViewById(ContainerIds.toolbar)
                    != null) {
                fragment.getActivity().findViewById(ContainerIds.toolbar)
                        .setVisibility(View.VISIBLE);
            }
        }
    }
}
