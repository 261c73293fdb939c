/*
 * Runs one of three UI actions on an activity, chosen by the kind fixed at construction: focusing
 * the search input, opening chat or login, or building the side menu and selecting its first item.
 * The target is kept as Object and cast inside run, so the kind must match the activity type
 * passed in, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.widget.ListView;

import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import app.analytics.ShopUtils;
import menu.MenuAdapter;
import app.models.MenuItem;

import java.util.Objects;

public final class ActivityRunnable implements Runnable {
    /**
     * 0 focuses the search field, 1 opens chat or login, and any other value rebuilds and selects
     * the menu.
     */
    public final int kind;
    public final Object target;

    public ActivityRunnable(BelritoBaseActivity activity, int n) {
        this.kind = n;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((IntegrationSearchFilterActivity) this.target).searchInput.requestFocusFromTouch();
                return;
            case 1:
                BelritoBaseActivity activity1 = (ThemeBaseActivity) this.target;
                int key1 = ThemeBaseActivity.classInit;
                ShopUtils.openChatOrLogin(activity1.getCurrentActivity());
                return;
            default:
                Theme3MainActivity activity2 = (Theme3MainActivity) this.target;
                int key2 = Theme3MainActivity.classInit;
                Objects.requireNonNull(activity2);

                // The adapter is stored on the activity before it is attached, because the
                // selection step below reads it back through activity2.menuAdapter.
                MenuAdapter adapter2 = new MenuAdapter(activity2, activity2.menuItems);
                activity2.menuAdapter = adapter2;
                activity2.menuList.setAdapter(adapter2);
                // menuItems must hold at least one entry, because get(0) on an empty list throws
                // before the type check can help.
                if (activity2.menuItems.get(0) instanceof MenuItem) {
                    MenuItem menuItem = (MenuItem) activity2.menuItems.get(0);
                    Objects.requireNonNull(menuItem);
                    // A deleted or closed Realm object fails isValid, which skips only the
                    // highlight; the simulated click below still runs.
                    if (io.realm.RealmObject.isValid(menuItem)) {
                        MenuAdapter adapter = activity2.menuAdapter;
                        adapter.selectedMenuId = ((MenuItem) activity2.menuItems.get(0)).getMenuId();
                        adapter.notifyDataSetChanged();
                    }
                }
                ListView list = activity2.menuList;
                // Builds row 0's view with getView(0, null, null) and fires the list's item-click
                // listener, as if the user had tapped the first menu entry.
                list.performItemClick(list.getAdapter().getView(0, null, null), 0, activity2.menuList.getAdapter().getItemId(0));
                return;
        }
    }
}
