/*
 * On click, logs a quick-action event for the phone entry. Then it posts a DispatchRunnable built
 * from the page, the phone and the argument 2, to run 500 ms later.
 */
package app.analytics;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import app.helper.DispatchRunnable;
import threading.HandlerProvider;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final AlertDialogHelper page;
    public final String phone;
    public final Integer position;

    public PhoneLoginClickListener(AlertDialogHelper page, Integer num, String str) {
        this.page = page;
        this.position = num;
        this.phone = str;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper page = this.page;
        Integer num = this.position;
        String str = this.phone;
        Objects.requireNonNull(page);
        // Tracking runs at once, before the delayed dispatch. position is an Integer and is passed
        // through as given, null included.
        EventTracker.getInstance().trackQuickActionClicked(num, "PHONE", str);
        Handler handler = HandlerProvider.getHandler(page.session.context);
        handler.postDelayed(new DispatchRunnable(page, str, 2), 500);
    }
}
