/*
 * When run, calls the context menu fragment's onClick with a null view, so that handler must
 * accept null.
 */
package contextmenu.animation;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

public final class MenuOpenRunnable implements Runnable {
    public final ContextMenuDialogFragment fragment;

    public MenuOpenRunnable(ContextMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onClick(null);
    }
}
