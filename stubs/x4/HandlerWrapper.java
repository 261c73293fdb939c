// Stand-in for ExoPlayer's HandlerWrapper: f(what) sends an empty message to the wrapped handler.
package x4;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean f(int what) {
        return handler.sendEmptyMessage(what);
    }
}
