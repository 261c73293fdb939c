/*
 * After a web checkout, when the flag is true, shows the checkout client's progress bar and posts
 * DispatchRunnable with mode 1 to the main thread two seconds later; with false, nothing happens.
 */
package b9;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.analytics.CartWebViewClient;
import app.analytics.DispatchRunnable;
import app.analytics.MainThreadCallback;

/** Merged small actions; kind 1: a completed web checkout shows the progress and asks for its order after 2 s. */
public final class b_2 implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public b_2(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        CartWebViewClient client = ((MainThreadCallback) target).owner;
        if (flag) {
            client.progressBar.setVisibility(View.VISIBLE);
            // 2000L is the delay in milliseconds; a new Handler on the main looper makes the
            // follow-up run on the UI thread, whatever thread posts it.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(client, 1), 2000L);
        }
    }
}
