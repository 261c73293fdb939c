// Stand-in for AndroidX SearchView: the framework SearchView, with its OnQueryTextListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework SearchView here; AndroidX's SearchView extends LinearLayoutCompat instead.
 */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
