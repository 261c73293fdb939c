/*
 * Switches on mode when run. Mode 6 sets the CheckoutWebViewClient target's alipayStarted flag to
 * false, and every other mode returns without acting.
 */
package dialogs;

import app.analytics.CheckoutWebViewClient;

/** The app's merged lambdas, picked by mode: 6, the Alipay wait is over and app links open again. */
public final class DialogDismissListener implements Runnable {
    public final Object target;
    public final int mode;

    public DialogDismissListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                ((CheckoutWebViewClient) target).alipayStarted = false;
                return;
        }
    }
}
