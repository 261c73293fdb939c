// Stand-in for AndroidX DrawerLayout: a FrameLayout whose start/end-gravity children are drawers, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : side(g);
    }

    int side(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT || g == Gravity.RIGHT ? g : 0;
    }

    View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == side(gravity)) return getChildAt(i);
        }
        return null;
    }

    View require(int gravity) {
        View drawer = drawer(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        return drawer;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Closed drawers are made GONE in this stub; AndroidX keeps them laid out off screen
        // instead.
        if (side(child) != 0) child.setVisibility(GONE);
    }

    /**
     * Opens at once with no slide, unlike AndroidX, which animates the drawer open by default.
     */
    public void openDrawer(int gravity) {
        View drawer = require(gravity);
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    public void closeDrawer(int gravity) {
        require(gravity).setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public boolean isDrawerVisible(int gravity) {
        return isDrawerOpen(gravity);
    }
}
