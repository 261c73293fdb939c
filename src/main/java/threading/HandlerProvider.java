/*
 * Each call makes a new Handler on the context's main looper, so work posted through it runs on
 * the main thread.
 */
package threading;

import android.content.Context;
import android.os.Handler;

/** The handler of a context's main thread. */
public final class HandlerProvider {
    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
