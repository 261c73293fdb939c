/*
 * With kind 1, passes value, which must be a String such as "DE,FR", to the shipping fragment's
 * showCountries; other kinds do nothing.
 */
package app.updates;

import com.belrito.base.fragment.CommonShippingFragment;

/** Merged small actions; kind 1: the shipping step gets the shop's shipping countries (comma-separated codes). */
public final class UpdateRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public UpdateRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) ((CommonShippingFragment) target).showCountries((String) value);
    }
}
