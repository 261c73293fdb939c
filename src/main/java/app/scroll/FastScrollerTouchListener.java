/*
 * Maps touches on a FastScroller to scroll proportions. Down and move set r and convert the raw
 * screen coordinate to a proportion, with c() choosing the vertical axis. The proportion goes to
 * setScrollerPosition and FastScroller.a. Down first calls through s when t is set. Up clears r
 * and, when t is set, calls a() on the c_2 taken from s and starts its b.
 */
package app.scroll;

import android.view.MotionEvent;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import u2.b_2;
import u2.c_2;

public class FastScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller fastScroller;

    public FastScrollerTouchListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // This runs for every action, even unconsumed ones, so ancestor views stop intercepting
        // the gesture.
        fastScroller.requestDisallowInterceptTouchEvent(true);

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            if (fastScroller.t != null) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    b_2 viewProvider = fastScroller.s;
                    if (viewProvider.a() != null) {
                        viewProvider.a().a();
                    }
                }
            }

            fastScroller.r = true;

            final float proportion;
            if (fastScroller.c()) {
                proportion = computeVerticalScrollerPosition(motionEvent.getRawY());
            } else {
                proportion = computeHorizontalScrollerPosition(motionEvent.getRawX());
            }
            fastScroller.setScrollerPosition(proportion);
            FastScroller.a(fastScroller, proportion);
            return true;

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            fastScroller.r = false;

            if (fastScroller.t != null) {
                b_2 viewProvider = fastScroller.s;
                if (viewProvider.a() != null) {
                    // Handle released: start its hide animation
                    c_2 animator = (c_2) viewProvider.a().a;
                    animator.a();
                    animator.b.start();
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Subtracts the parent's window top from the raw Y and divides by the scroller's height minus
     * j's height. For example, parent top 100, touch 250, heights 400 and 100 give 150 / 300 =
     * 0.5. Results are not clamped, so touches beyond the range give values below 0 or above 1.
     */
    private float computeVerticalScrollerPosition(float eventRawY) {
        int[] fastScrollableLocation = {0, (int) fastScroller.j.getY()};
        ((View) fastScroller.j.getParent()).getLocationInWindow(fastScrollableLocation);

        return (eventRawY - fastScrollableLocation[1])
                / (fastScroller.getHeight() - fastScroller.j.getHeight());
    }

    /**
     * Same mapping along X, using the parent's window left and the two widths.
     */
    private float computeHorizontalScrollerPosition(float eventRawX) {
        int[] fastScrollableLocation = {(int) fastScroller.j.getX(), 0};
        ((View) fastScroller.j.getParent()).getLocationInWindow(fastScrollableLocation);

        return (eventRawX - fastScrollableLocation[0])
                / (fastScroller.getWidth() - fastScroller.j.getWidth());
    }
}
