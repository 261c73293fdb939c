/*
 * Runs one of two calls chosen by mode. Mode 0 passes a response string to the shipping fragment's
 * handleResponse. Any other mode casts the target and payload and passes them to fs.a.
 */
package app.actions;

import com.belrito.base.fragment.CommonShippingFragment;
import com.uxcam.internals.fs;
import com.uxcam.internals.ft;

public final class
UxcamEventTask implements Runnable {

    public final  Object  target;

    public final  Object  payload;
    public final  int mode;

    public
    UxcamEventTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target =target;
        this.payload =payload;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                // A target or payload that does not match the chosen mode's types throws on the
                // cast.
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                String str = (String) this.payload;
                commonShippingFragment.handleResponse(str);
                break;

            default:
                fs session = (fs) this.target;
                ft event = (ft) this.payload;
                fs.a(session, event);
                break;
        }
    }

}
