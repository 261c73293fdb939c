/*
 * Forwards a tap on a main-activity menu list item to the activity's onMenuItemClick, passing only
 * the adapter position; the view and row id are ignored.
 */
package app.theme3.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme3.activity.Theme3MainActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme3MainActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Theme3MainActivity theme3MainActivity = this.activity;
        int initialOffset = Theme3MainActivity.INITIAL_OFFSET;
        theme3MainActivity.onMenuItemClick(position);
    }

    public ItemClickListener(Theme3MainActivity theme3MainActivity) {
        this.activity = theme3MainActivity;
    }
}
