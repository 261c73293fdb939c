/*
 * Base for the main screens, covering the side menu, opening a menu item's screen and acting on
 * launch extras. loadMenuItems reads MenuItem rows from Realm and keeps only the top-level ones,
 * adding a logout row when signed in. openMenuItem chooses what each menu type opens: an activity,
 * a callback runnable, or a fragment put into the main container by showFragment. completeSetup
 * reads the extras saved in onCreate and opens what the launch asked for. The activity is an
 * EventBus subscriber only between onStart and onStop.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.Navigator;
import app.analytics.ShopUtils;
import app.callbacks.OrderNavigationRunnable;
import app.callbacks.ProductDialogRunnable;
import app.models.MenuItem;
import app.shopify.AppInitializer;
import com.belrito.BelritoApplication;
import com.belrito.R;
import e9.SpecialMenuItem;
import io.realm.Realm;
import io.realm.Sort;

/** The main screens' base: the menu from Realm, opening a menu item's screen, the title and launch extras. */
public class ThemeBaseActivity extends BelritoBaseActivity {
    /**
     * Milliseconds openMenuItem waits before acting. With 0 the item opens at once on the calling
     * thread; otherwise it is posted to the main looper.
     */
    public static int menuAnimationDelay = 320;
    public static int classInit;
    public TextView titleView;
    public List<String> titleHistory;
    public ArrayList<Object> menuItems;
    public Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for completeSetup. It is null when the intent carried no extras, and completeSetup
        // then does nothing.
        extras = getIntent().getExtras();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so the check is made first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart, so events stop reaching a stopped screen.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Fills menuItems with the stored top-level menus by sequence (and the logout row when signed in), then runs next. */
    public void loadMenuItems(Runnable next) {
        // Sorted by "sequence" ascending, so the menu keeps the stored order.
        List<MenuItem> all = Realm.getDefaultInstance().where(MenuItem.class).sort("sequence", Sort.ASCENDING).findAll();
        // Gathers every item that appears in some item's children, so nested items stay off the
        // top level even when their parent id is empty.
        Set<Object> children = new HashSet<>();
        for (MenuItem m : all) {
            if (m.children != null) children.addAll(m.children);
        }
        menuItems = new ArrayList<>();
        for (MenuItem m : all) {
            // An item is top level only if it is nobody's child and has an empty or null parent
            // id. For example, A with children [B] and B with parentId "" gives just A.
            if (!children.contains(m) && TextUtils.isEmpty(m.getParentId())) menuItems.add(m);
        }
        // A null loggedIn counts as signed out.
        if (Boolean.TRUE.equals(BelritoApplication.instance.loggedIn)) {
            menuItems.add(new SpecialMenuItem("LOGOUT_MENU", getString(R.string.menu_title_logout)));
        }
        // next may be null, for callers that only need the list filled.
        if (next != null) next.run();
    }

    /** Opens the screen of a menu item after the drawer's close delay; screens not in the app are skipped. */
    public void openMenuItem(Object item, Object args, boolean addToBack, Short animation) {
        Runnable open = () -> {
            // The logout row built by loadMenuItems is the only SpecialMenuItem in this code. It
            // signs out and posts a MenuRefreshEvent.
            if (item instanceof SpecialMenuItem) {
                ShopUtils.signOut();
                EventBus.getDefault().post(new f9.MenuRefreshEvent());
                return;
            }
            // Every other item must be a MenuItem, or the cast throws inside the delayed runnable.
            MenuItem menu = (MenuItem) item;
            String type = menu.getType();
            if ("BASKET".equals(type)) {
                new app.callbacks.OpenBasketRunnable(this).run();
            } else if ("SEARCH".equals(type) && ShopUtils.searchScreen() == CommonSearchFilterActivity.class) {
                new app.callbacks.NavigationRunnable(this, 1).run();
            } else if ("SEARCH".equals(type) || "PRODUCT".equals(type)) {
                // SEARCH and PRODUCT both pass the menu's target as "productId". If ShopUtils
                // returns no screen class, the tap does nothing.
                Class screen = ShopUtils.getActivityClass("SEARCH".equals(type) ? "search" : "productDetail", true);
                if (screen != null) startActivity(new Intent(this, screen).putExtra("productId", menu.target).putExtra("menuId", menu.getId()));
            } else if ("SHOPNEY_MESSAGE".equals(type)) {
                ShopUtils.openChatOrLogin(this);
            } else if ("LOYALTY".equals(type)) {
                Class screen = ShopUtils.getActivityClass("loyalty", false);
                if (screen != null) startActivity(new Intent(this, screen));
            } else if ("MY_ORDER".equals(type)) {
                // A null animation is passed on as 0.
                new OrderNavigationRunnable(this, Boolean.TRUE.equals(BelritoApplication.instance.loggedIn), menu, this, animation == null ? Short.valueOf((short) 0) : animation).run();
            } else if ("MY_ACCOUNT".equals(type) && !Boolean.TRUE.equals(BelritoApplication.instance.loggedIn)) {
                openLogin(type);
            } else {
                // A Bundle passed by the caller is written into directly, not copied.
                Bundle bundle = args instanceof Bundle ? (Bundle) args : new Bundle();
                bundle.putString("from", type);
                bundle.putString("menuId", menu.getId());
                bundle.putString("menuName", menu.getTitle());
                bundle.putString("categoryId", menu.target);
                // The same target is stored under both "categoryId" and "url", so the fragment can
                // read whichever key it expects.
                bundle.putString("url", menu.target);
                // The type is used as the back-stack tag only when addToBack is set. A null tag
                // makes showFragment skip the back stack.
                showFragment(w8.ContainerIds.container, this, ShopUtils.createFragment(screenName(type), false, this, bundle),
                        addToBack ? type : null, animation == null ? 0 : animation);
            }
        };
        // With a zero delay, the item opens synchronously.
        if (menuAnimationDelay == 0) open.run();
        else new Handler(Looper.getMainLooper()).postDelayed(open, menuAnimationDelay);
    }

    /** The toolbar's title view, as the group menu names it. */
    public TextView getSearchField() {
        return titleView;
    }

    public void navigate(Object item, Object args, boolean addToBack, Short animation) {
        openMenuItem(item, args, addToBack, animation);
    }

    /**
     * Maps a menu type to ShopUtils' screen name. Several types share "product" or "page", and any
     * other type is lowercased; for example, "BLOG" becomes "blog". A null type throws at the
     * switch.
     */
    static String screenName(String type) {
        switch (type) {
            case "SHOWCASE": return "showcase";
            case "CATEGORY": case "ALL_PRODUCT": case "FAVORITES": case "RECENTLY_VIEWED": return "product";
            case "ALL_COLLECTION": return "allCollection";
            case "MY_ORDER": return "order";
            case "MY_ACCOUNT": return "profile";
            case "PAGE": case "ABOUT": return "page";
            case "URL": return "url";
            case "GROUP": return "groupMenu";
            default: return type.toLowerCase();
        }
    }

    /** Puts the fragment into the container (on the back stack when tagged); no fragment, nothing. */
    public void showFragment(int containerId, Activity activity, Fragment fragment, String tag, short animation) {
        // A null fragment leaves the current screen as it is.
        if (fragment == null) return;
        androidx.fragment.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag);
        // Without a tag the replaced fragment is not on the back stack, so Back cannot return to
        // it.
        if (tag != null) tx.addToBackStack(tag);
        // Committing with state loss allowed lets this run after the state is saved; the change
        // may then be missing after a restore.
        tx.commitAllowingStateLoss();
    }

    /** Opens what the launch asked for: a product, a category, the basket or a shop link (an unknown product leaves the screen as it is). */
    public void completeSetup() {
        // A launch without extras opens nothing.
        if (extras == null) return;
        String productId = extras.getString("productId");
        Uri link = Uri.parse(extras.getString("launchUrl", ""));
        // A product id wins over "abandonCart", and the basket screen is chosen only when no
        // product id is given.
        Class screen = !TextUtils.isEmpty(productId) ? ShopUtils.getActivityClass("productDetail", true)
                : extras.getBoolean("abandonCart") ? ShopUtils.getActivityClass("basket", false) : null;
        if (screen != null) {
            // For the basket, "productId" is null.
            startActivity(new Intent(this, screen).putExtra("productId", productId));
        } else if (!TextUtils.isEmpty(extras.getString("categoryId"))) {
            Bundle args = new Bundle();
            args.putString("from", "CATEGORY");
            args.putString("categoryId", extras.getString("categoryId"));
            showFragment(w8.ContainerIds.container, this, ShopUtils.createFragment("product", false, this, args), null, (short) 0);
        } else if (ShopUtils.hasPathSegment(link, "products")) {
            // The link's last segment is the product key. The fetched product is shown by
            // ProductDialogRunnable on the UI thread.
            AppInitializer.fetchProduct(link.getLastPathSegment(), loaded -> runOnUiThread(
                    new ProductDialogRunnable(null, loaded, link.getLastPathSegment(), this, null)));
        } else if (ShopUtils.hasPathSegment(link, "collections")) {
            // The collection key and the full link go to Navigator.
            Navigator.openCollection(this, link.getLastPathSegment(), link.toString(), null, null, false);
        }
    }

    /**
     * Static, so one value is shared by every instance.
     */
    public static int selectedTabIndex;

    /** The account needs a signed-in customer: the login screen opens first. */
    public void openLogin(String from) {
        // The menu type is passed as "from".
        startActivity(new Intent(this, CommonLoginActivity.class).putExtra("from", from));
    }
}
