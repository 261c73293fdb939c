package androidx.constraintlayout.core.state;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Inlined helper: the largest image side worth loading on this device, in pixels.
 */
public final class m_2 {
    private m_2() {
    }

    public static Integer b(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }
}
