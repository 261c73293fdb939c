/*
 * On click, wraps the given runnable in a PostTask and posts it to the handler for the page's
 * session context, to run 500 ms later.
 */
package app.analytics;

import android.view.View;

import threading.HandlerProvider;

public final class RunnableClickListener implements View.OnClickListener {

    public final AlertDialogHelper page;
    public final Runnable runnable;

    public RunnableClickListener(AlertDialogHelper page, Runnable runnable) {
        this.page = page;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper page = this.page;
        Runnable runnable = this.runnable;
        HandlerProvider.getHandler(page.session.context).postDelayed(new PostTask(runnable), 500);
    }
}
