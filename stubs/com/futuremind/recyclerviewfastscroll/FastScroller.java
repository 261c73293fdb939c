// Stand-in for futuremind's FastScroller: a handle j that moves along the bar (the app binds no RecyclerView to it).
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import u2.b_2;

public class FastScroller extends LinearLayout {
    public final View j;
    public boolean r;
    public final b_2 s;
    public Object t;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = new View(context);
        addView(j, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        s = new b_2(j);
    }

    public boolean c() {
        return getOrientation() == VERTICAL;
    }

    public void setScrollerPosition(float proportion) {
        proportion = Math.max(0f, Math.min(1f, proportion));
        if (c()) {
            j.setY(proportion * (getHeight() - j.getHeight()));
        } else {
            j.setX(proportion * (getWidth() - j.getWidth()));
        }
    }

    /** Scrolls the scroller's bound list to the proportion; the app binds none, so no list moves. */
    public static void a(FastScroller scroller, float proportion) {
    }
}
