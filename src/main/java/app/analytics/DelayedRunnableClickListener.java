/*
 * On click, wraps the given runnable in b0_2 with the argument 5 and posts it to the handler for
 * the page's session context, to run 500 ms later.
 */
package app.analytics;

import android.view.View;

import threading.HandlerProvider;

public final class DelayedRunnableClickListener implements View.OnClickListener {


    public final AlertDialogHelper page;
    public final Runnable runnable;

    public DelayedRunnableClickListener(AlertDialogHelper page, Runnable runnable) {
        this.page = page;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper page = this.page;
        Runnable runnable = this.runnable;
        HandlerProvider.getHandler(page.session.context).postDelayed(new com.google.android.exoplayer2.ui.b0_2(runnable, 5), 500);
    }
}
