// Stand-in for AndroidX RecyclerView: binds every adapter item into a child view, lays them out by its layout manager, scrolls by offset.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    Adapter adapter;
    LayoutManager layout;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    int range;
    int pendingPosition = NO_POSITION;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.owner = null;
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) layout.owner = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) return h.position;
        }
        return NO_POSITION;
    }

    public void scrollToPosition(int position) {
        if (!isLaidOut()) {
            pendingPosition = position;
        } else if (position >= 0 && position < holders.size()) {
            View v = holders.get(position).itemView;
            // Puts the item at the start edge; AndroidX's LinearLayoutManager scrolls only as far
            // as needed to bring it into view.
            scrollTo(v.getLeft() - getPaddingLeft(), v.getTop() - getPaddingTop());
        }
    }

    public void smoothScrollToPosition(int position) {
        // Jumps straight to the item; AndroidX animates the scroll.
        scrollToPosition(position);
    }

    /**
     * Every item gets its own bound child view and none is recycled; AndroidX creates views only
     * for items on screen and reuses them.
     */
    void bind() {
        int n = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = i < holders.size() ? holders.get(i) : null;
            if (h == null || h.type != type) {
                if (h != null) removeView(h.itemView);
                h = adapter.onCreateViewHolder(this, type);
                h.type = type;
                if (i < holders.size()) holders.set(i, h);
                else holders.add(h);
                addView(h.itemView, i);
            }
            h.position = i;
            adapter.onBindViewHolder(h, i);
        }
        while (holders.size() > n) {
            ViewHolder h = holders.remove(holders.size() - 1);
            h.position = NO_POSITION;
            removeView(h.itemView);
        }
        requestLayout();
    }

    boolean vertical() {
        // With no layout manager this stub stacks items vertically; AndroidX lays out no children
        // until one is set.
        return layout == null || layout.orientation == 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int spans = layout == null ? 1 : layout.spans;
        int crossSpec = v ? widthSpec : heightSpec, mainSpec = v ? heightSpec : widthSpec;
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = v ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cross = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(crossSpec) - crossPad;
        int cell = Math.max(0, cross / spans);
        int main = 0, row = 0, maxCross = 0;
        Rect deco = new Rect();
        State state = new State();
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            deco.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : decorations) {
                d.getItemOffsets(r, child, this, state);
                deco.left += r.left;
                deco.top += r.top;
                deco.right += r.right;
                deco.bottom += r.bottom;
                r.setEmpty();
            }
            int h = deco.left + deco.right + lp.leftMargin + lp.rightMargin, vt = deco.top + deco.bottom + lp.topMargin + lp.bottomMargin;
            int cellSpec = cell == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (v) child.measure(getChildMeasureSpec(cellSpec, h, lp.width), getChildMeasureSpec(free, vt, lp.height));
            else child.measure(getChildMeasureSpec(free, h, lp.width), getChildMeasureSpec(cellSpec, vt, lp.height));
            int c = i % spans;
            if (c == 0) {
                main += row;
                row = 0;
            }
            int along = v ? child.getMeasuredHeight() + vt : child.getMeasuredWidth() + h;
            int across = v ? child.getMeasuredWidth() + h : child.getMeasuredHeight() + vt;
            row = Math.max(row, along);
            maxCross = Math.max(maxCross, across);
            ViewHolder holder = holders.get(i);
            int crossStart = c * cell + (v ? deco.left + lp.leftMargin : deco.top + lp.topMargin);
            int mainStart = main + (v ? deco.top + lp.topMargin : deco.left + lp.leftMargin);
            holder.left = v ? crossStart : mainStart;
            holder.top = v ? mainStart : crossStart;
        }
        range = main + row;
        int crossSize = MeasureSpec.getMode(crossSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(crossSpec)
                : Math.min(maxCross * spans + crossPad, cross == 0 ? Integer.MAX_VALUE : cross + crossPad);
        int mainSize = resolveSize(range + mainPad, mainSpec);
        setMeasuredDimension(v ? crossSize : mainSize, v ? mainSize : crossSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder h : holders) {
            View child = h.itemView;
            int left = getPaddingLeft() + h.left, top = getPaddingTop() + h.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int p = pendingPosition;
        pendingPosition = NO_POSITION;
        if (p >= 0 && p < holders.size()) scrollTo(holders.get(p).itemView.getLeft() - getPaddingLeft(), holders.get(p).itemView.getTop() - getPaddingTop());
        else scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        boolean v = vertical();
        int extent = v ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int max = Math.max(0, range - extent);
        if (v) super.scrollTo(0, Math.max(0, Math.min(y, max)));
        else super.scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, l - oldl, t - oldt);
    }

    boolean visible(View child) {
        return vertical() ? child.getBottom() > getScrollY() && child.getTop() < getScrollY() + getHeight()
                : child.getRight() > getScrollX() && child.getLeft() < getScrollX() + getWidth();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (owner != null) owner.bind();
        }

        public final void notifyItemChanged(int position) {
            // Rebinds every item; AndroidX updates only the named items and animates the change.
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION, type, left, top;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView owner;
        int orientation = 1, spans = 1;

        public int getChildCount() {
            int n = 0;
            if (owner != null) {
                for (ViewHolder h : owner.holders) if (owner.visible(h.itemView)) n++;
            }
            return n;
        }

        public int getItemCount() {
            return owner == null || owner.adapter == null ? 0 : owner.adapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
