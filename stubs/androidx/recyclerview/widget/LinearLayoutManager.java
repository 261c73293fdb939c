// Stand-in for AndroidX LinearLayoutManager: lays RecyclerView items out in one vertical or horizontal line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Ignores reverseLayout; AndroidX lays items out end-first when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        if (owner != null) {
            for (RecyclerView.ViewHolder h : owner.holders) if (owner.visible(h.itemView)) return h.position;
        }
        return RecyclerView.NO_POSITION;
    }
}
