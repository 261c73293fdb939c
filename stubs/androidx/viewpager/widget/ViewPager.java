// Stand-in for AndroidX ViewPager: shows one adapter page at a time, keeps its neighbours built, pages on a swipe or setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends ViewGroup {
    PagerAdapter adapter;
    int current, limit = 1;
    float downX;
    final TreeMap<Integer, Object> items = new TreeMap<>();
    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            for (Map.Entry<Integer, Object> e : new ArrayList<>(items.entrySet())) {
                // Only POSITION_NONE is acted on. AndroidX ViewPager also moves a page whose
                // getItemPosition returns a new index, and keeps the current page with it.
                if (adapter.getItemPosition(e.getValue()) == PagerAdapter.POSITION_NONE) destroy(e.getKey());
            }
            current = Math.max(0, Math.min(current, adapter.getCount() - 1));
            populate();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (Integer p : new ArrayList<>(items.keySet())) destroy(p);
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        current = item;
        populate();
        // Jumps with no scroll animation and never calls onPageScrollStateChanged. AndroidX
        // smooth-scrolls once laid out and reports the scroll states.
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(item);
            l.onPageScrolled(item, 0, 0);
        }
    }

    void destroy(int position) {
        adapter.destroyItem(this, position, items.remove(position));
    }

    void populate() {
        if (adapter == null) return;
        int n = adapter.getCount();
        for (Integer p : new ArrayList<>(items.keySet())) {
            if (p >= n || Math.abs(p - current) > limit) destroy(p);
        }
        for (int p = Math.max(0, current - limit); p <= Math.min(n - 1, current + limit); p++) {
            if (!items.containsKey(p)) items.put(p, adapter.instantiateItem(this, p));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                if (adapter.isViewFromObject(child, e.getValue())) ((LayoutParams) child.getLayoutParams()).position = e.getKey();
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + (lp.isDecor ? 0 : (lp.position - current) * w);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // A page turns only on lift-off past a quarter of the width. AndroidX drags the pages with
        // the finger and also turns a page on a fast fling.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 4f) {
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
        }
        // Always consumed. AndroidX returns false when there is no adapter or it has no pages.
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
