// Stand-in for AndroidX GridLayoutManager: lays RecyclerView items out in rows of spanCount cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        spans = spanCount;
    }
}
