// Stand-in for AndroidX GravityCompat: the relative START gravity.
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;
}
