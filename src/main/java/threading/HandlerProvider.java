package threading;

import android.content.Context;
import android.os.Handler;

/** A handler on the context's main thread. */
public final class HandlerProvider {
    private HandlerProvider() {
    }

    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
