/*
 * Navigates to the orders screen. If the application is not logged in, it starts the login screen
 * with from=order and the user's menu id; otherwise it creates the order fragment and shows it in
 * the activity's container. The loggedIn field only decides the menu id passed to showFragment,
 * while the branch itself is chosen by the application's global login state.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import app.analytics.ShopUtils;
import app.models.MenuItem;
import java.util.Objects;
import w8.ContainerIds;

public final class OrderNavigationRunnable implements Runnable {
    public final ThemeBaseActivity activity;
    public final boolean loggedIn;
    public final MenuItem user;
    public final Context context;
    public final Short containerId;

    public OrderNavigationRunnable(ThemeBaseActivity activity, boolean loggedIn, MenuItem user, Context context, Short containerId) {
        this.activity = activity;
        this.loggedIn = loggedIn;
        this.user = user;
        this.context = context;
        this.containerId = containerId;
    }

    @Override
    public final void run() {
        ThemeBaseActivity activity = this.activity;
        boolean loggedIn = this.loggedIn;
        MenuItem user = this.user;
        Context context = this.context;
        Short containerId = this.containerId;
        int key = ThemeBaseActivity.classInit;
        Objects.requireNonNull(activity);

        // menuId is null whenever the loggedIn field is false, even when the global state leads to
        // the fragment branch below.
        String menuId = loggedIn ? user.getMenuId() : null;

        if (!BelritoApplication.instance.loggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            // user.getMenuId() is called here regardless of the loggedIn field, so user must be
            // non-null on this path.
            intent.putExtra("menuId", user.getMenuId());
            activity.startActivity(intent);
        } else {
            BaseFragment fragment = ShopUtils.createFragment("order", false, activity, null);
            // The activity is passed both as the receiver and as an argument, together with the
            // shared container id and the optional containerId.
            activity.showFragment(ContainerIds.container, activity, fragment, menuId, containerId);
        }
    }
}
