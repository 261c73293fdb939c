/*
 * Base for the tab-bar main screens. Most methods here only forward to inherited methods
 * (loadMenuItems, showFragment, openMenuItem), so tab code has one set of names to call. setupTabs
 * reads the stored theme config from the default Realm and colours the tab bar from it, so it must
 * run after the layout is set. selectMenuItem does nothing here and is meant to be overridden by
 * the screen that owns the tabs.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.analytics.BasketRepository;
import com.belrito.R;
import com.belrito.base.view.ShopneyTabbar;
import io.realm.Realm;

/** The tab-bar main screens' base: the menu as tabs, opening a tab's screen, the title stack and the logo. */
public class BaseTabbarActivity extends ThemeBaseActivity {
    public ImageView logoView;
    public List<String> titleStack;
    /** Keeps the title shown when going back to the first screen (a kept search title). */
    public boolean moreMenuOpen;

    /** The toolbar's logo, as the group menu names it. */
    public ImageView getIconView() {
        return logoView;
    }

    public Activity getContext() {
        return this;
    }

    public void refreshMenu(Runnable next) {
        // next is handed to loadMenuItems unchanged, so loadMenuItems decides when it runs.
        loadMenuItems(next);
    }

    /** Colours the tab bar's selected tab with the theme's primary colour. */
    public void setupTabs() {
        app.models.ThemeConfig theme = BasketRepository.getThemeConfig(Realm.getDefaultInstance());
        ShopneyTabbar tabbar = findViewById(R.id.tabBar);
        if (tabbar != null && theme != null && !TextUtils.isEmpty(theme.primaryColor)) {
            // The colour is used only when the tab bar exists, a theme is stored and its primary
            // colour is non-empty. Otherwise the tab bar keeps its own selected colour. The string
            // goes to Color.parseColor as it is, for example "#FF5722".
            tabbar.selectedColor = Color.parseColor(theme.primaryColor);
        }
    }

    public void openFragment(int containerId, Activity activity, Fragment fragment, String tag, Short animation) {
        // showFragment takes a primitive, so a null animation becomes 0. Unboxing the null
        // directly would throw NullPointerException.
        showFragment(containerId, activity, fragment, tag, animation == null ? 0 : animation);
    }

    public void showMenuItem(Object item, Object args, boolean addToBack, Short animation) {
        openMenuItem(item, args, addToBack, animation);
    }

    /** The tab bar shows its logo in the toolbar (compIv); the drawer theme's company image is hidden. */
    public void hideCompanyLogo() {
        // Precondition: the current layout must contain company_image, because the result of
        // findViewById is dereferenced without a check.
        findViewById(R.id.company_image).setVisibility(View.GONE);
    }

    /** Opens the menu item at index i (its child num when given); the tab-bar screen implements it. */
    public void selectMenuItem(int i, Integer num, boolean addToBack, Short animation) {
    }
}
