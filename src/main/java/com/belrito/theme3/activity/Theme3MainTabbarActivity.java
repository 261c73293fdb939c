/*
 * Runs the tabbed main screen: it builds a toolbar with title, logo, back, cart and chat buttons,
 * binds a tab bar to the menu list, and opens menu entries as fragments in a container. Titles are
 * tracked on titleStack: search and title-change events push the current title before replacing
 * it, and back presses pop it again. Menu rebuilds travel over EventBus: RefreshRequestEvent posts
 * MenuRefreshEvent, which rebuilds the menu, rebinds the tab bar and posts TabSwitchEvent, which
 * reselects the first entry. The app-wide menuChanged flag lets onResume do the same rebuild when
 * the menu changed while the screen was hidden, and every subscriber runs on the main thread, so
 * it may touch views directly.
 */
package com.belrito.theme3.activity;

import app.actions.ShippingSelectionListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyTabbar;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;

import app.callbacks.BackButtonClickListener;
import app.callbacks.CartButtonClickListener;
import app.callbacks.MiscClickListener;

import app.callbacks2.StyledTextApplier;

import app.shopify.AppInitializer;

import app.models.FeatureFlags;
import e9.FontWeight;
import app.models.MenuItem;
import e9.SpecialMenuItem;

import f3.ParamsBuilder;

import f9.MenuRefreshEvent;
import f9.MenuItemIdEvent;
import f9.RefreshRequestEvent;
import f9.SearchEvent;
import app.events.TabSwitchEvent;
import f9.TitleChangeEvent;

import h9.OpenCartEvent;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import resources.LayoutIds;
import resources.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.theme3.callbacks.DialogShowCallback;

import ids.ContainerIds;

@ActivityFunction
public class Theme3MainTabbarActivity extends BaseTabbarActivity {

    /**
     * Bound to menuItems through setAdapter; the highlighted tab is chosen by assigning
     * selectedTabId and then calling refreshSelection().
     */
    public ShopneyTabbar tabbar;
    public FrameLayout backButtonContainer;
    public FrameLayout cartButtonContainer;
    public FrameLayout chatButtonContainer;
    /**
     * Index used both for the static selectedTabIndex and for the first selection made in
     * onCreate.
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    // Result of the settings screen: language, store or currency may have changed
    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Acts only for request code 900 with result -1 (RESULT_OK); any other result is passed to
        // super only.
        if (i == 900 && i2 == -1) {
            // A language or store change wins over currency: when either string extra is
            // non-empty, this branch runs and the currency checks below are not reached.
            if (intent != null && (!TextUtils.isEmpty(intent.getStringExtra("languageCode")) || !TextUtils.isEmpty(intent.getStringExtra("multiStoreSelectedStore")))) {
                // Only a store switch unsubscribes notifications and clears the local basket; a
                // change of language alone keeps the basket.
                if (!TextUtils.isEmpty(intent.getStringExtra("multiStoreSelectedStore"))) {
                    ShopUtils.unsubscribeNotifications();
                    BasketRepository.clearBasket(Realm.getDefaultInstance(), getContext(), false, false);
                }
                ShopUtils.openScan(this);
            } else if (ShopUtils.hasMultipleCurrencies() && intent != null && intent.getSerializableExtra("currencyCode") != null) {
                BelritoApplication.app.setCurrencyCode(null);
                ShopUtils.clearCheckout();
                ShopUtils.openScan(this);
            } else if (!FeatureFlags.isMultiCurrencyEnabled() || intent == null || TextUtils.isEmpty(intent.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
            } else {
                // The progress dialog is handed to DialogShowCallback along with the activity, so
                // what happens to it after the rate fetch is left to that callback.
                AlertDialog createProgressDialog = ShopUtils.createProgressDialog(this);
                createProgressDialog.show();
                AppInitializer.fetchCurrencyRate(new DialogShowCallback(this, createProgressDialog));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The count is read before super.onBackPressed pops an entry, so each branch decides on
        // the depth as it was before the pop.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // With more than one entry, a pop still leaves a fragment on the stack, so the back button
        // stays visible.
        if (backStackEntryCount > 1) {
            super.onBackPressed();
            backButtonContainer.setVisibility(View.VISIBLE);
            // Restores the title saved by the last SearchEvent or TitleChangeEvent and removes it;
            // the size check keeps an empty stack from throwing.
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else if (backStackEntryCount == 1) {
            // Popping the last entry returns to the root, so the back button hides; the logo
            // replaces the title only while moreMenuOpen is false.
            super.onBackPressed();
            backButtonContainer.setVisibility(View.GONE);
            if (!moreMenuOpen) {
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else {
            // With an empty back stack nothing is popped and an exit dialog is shown instead.
            ShopUtils.showExitDialog(getContext());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clears the flag so onResume does not rebuild the menu that this method is about to build
        // itself.
        BelritoApplication.app.menuChanged = false;
        setContentView(LayoutIds.activity_main_tabbar_theme3);
        new AlertDialogHelper(getContext()).show();
        ThemeBaseActivity.selectedTabIndex = DEFAULT_TAB_INDEX;
        this.tabbar = (ShopneyTabbar) findViewById(ViewIds.tabBar);
        BelritoTextView textView = (BelritoTextView) findViewById(ViewIds.titleTv);
        this.titleView = textView;
        StyledTextApplier.applyStyle(FontWeight.MEDIUM, getContext(), textView, getContext(), 0.075f);
        findViewById(ViewIds.company_image);
        logoView = (ImageView) findViewById(ViewIds.compIv);
        findViewById(ViewIds.menu_button).setVisibility(View.GONE);
        this.backButtonContainer = (FrameLayout) findViewById(ViewIds.backBtn);
        backButtonContainer.setOnClickListener(new BackButtonClickListener(this, 5));
        findViewById(ViewIds.toolbar);
        this.chatButtonContainer = (FrameLayout) findViewById(ViewIds.chat_button);
        // Chat button visibility comes from the stored settings' chat flag.
        if (BasketRepository.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            this.chatButtonContainer.setVisibility(View.VISIBLE);
        } else {
            this.chatButtonContainer.setVisibility(View.GONE);
        }
        this.cartButtonContainer = (FrameLayout) findViewById(ViewIds.cart_button);
        this.cartButtonContainer.setOnClickListener(new CartButtonClickListener(this, 6));
        this.chatButtonContainer.setOnClickListener(new MiscClickListener(this, 5));
        // Must exist before any back press or title event, because both push to or pop from it.
        this.titleStack = new ArrayList<>();
        ShopUtils.processPendingPopups(getContext());
        // Fills menuItems, which the first selection, the MY_ORDER search and the tab bar adapter
        // below all read.
        refreshMenu(null);
        ArrayList<Object> arrayList = this.menuItems;
        // An empty or null menu skips the initial selection, which would otherwise index position
        // 0 of an empty list.
        // The first tab opens without delay, so the landing below replaces it and stays.
        if (arrayList != null && !arrayList.isEmpty()) {
            ThemeBaseActivity.menuAnimationDelay = 0;
            selectMenuItem(DEFAULT_TAB_INDEX, null, false, null);
            // Restores the delay that later selections use.
            ThemeBaseActivity.menuAnimationDelay = 320;
        }
        setupTabs();
        // When launched with the extra from=review, opens the order fragment over the first tab
        // and passes the same from value on in its params.
        Bundle bundle2 = this.extras;
        if (bundle2 != null) {
            String string = bundle2.getString("from");
            if (string != null && string.equals("review")) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                ((ArrayMap) paramsBuilder.params).put("from", string);
                openFragment(ContainerIds.container, this, ShopUtils.createFragment("order", false, this, paramsBuilder.build()), "orderMenu", (short) 0);
                // Takes the title of the first valid MY_ORDER entry; if none is found, title and
                // logo stay as the first selection left them.
                Iterator<Object> it = this.menuItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (next instanceof MenuItem) {
                        MenuItem menuItem = (MenuItem) next;
                        if (menuItem.getType().equals("MY_ORDER") && RealmObject.isValid(menuItem)) {
                            this.titleView.setVisibility(View.VISIBLE);
                            logoView.setVisibility(View.GONE);
                            this.titleView.setText(menuItem.getTitle());
                            break;
                        }
                    }
                }
                // The back button is shown because the order fragment sits over the first tab
                // rather than being a tab itself.
                setBackButtonVisible(true);
            }
        }
        hideCompanyLogo();
        // The adapter is bound only after the first selection; later tab taps are reported to
        // ShippingSelectionListener.
        this.tabbar.setAdapter(this.menuItems);
        tabbar.tabSelectedListener = new ShippingSelectionListener(this);
    }

    @Override
    public void onDestroy() {
        Realm.getDefaultInstance().close();
        // Empties the app-wide cachedMenus before super.onDestroy.
        BelritoApplication.app.cachedMenus.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemIdEvent menuSelectEvent) {
        // Ignores null ids and ids with no stored menu item; the lookup runs once to check and
        // once to open, and the item opens as a tab, with z false.
        if (menuSelectEvent.menuId != null && BasketRepository.findMenuItem(Realm.getDefaultInstance(), menuSelectEvent.menuId) != null) {
            openMenuItem(BasketRepository.findMenuItem(Realm.getDefaultInstance(), menuSelectEvent.menuId), false, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only when the menu was flagged as changed and onCreate has already set the tab
        // bar; the posted TabSwitchEvent then reselects the first entry, and the flag is cleared.
        if (BelritoApplication.app.menuChanged && this.tabbar != null) {
            refreshMenu(null);
            this.tabbar.setAdapter(this.menuItems);
            EventBus.getDefault().post(new TabSwitchEvent());
            BelritoApplication.app.menuChanged = false;
        }
    }

    /**
     * Opens entry i: for a valid MenuItem, num picks a child when it is below the child count,
     * otherwise the item itself opens; with num 2, three children open child 2, while two children
     * open the parent. Among other entries only the LOGOUT_MENU special item is shown; invalid
     * Realm objects and any other type do nothing. z and s pass through unchanged.
     */
    public void selectMenuItem(int i, @Nullable Integer num, boolean z, @Nullable Short s) {
        if (this.menuItems.get(i) instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) this.menuItems.get(i);
            Objects.requireNonNull(menuItem);
            if (RealmObject.isValid(menuItem)) {
                if (num == null || ((MenuItem) this.menuItems.get(i)).getChildren() == null || ((MenuItem) this.menuItems.get(i)).getChildren().size() <= num.intValue()) {
                    openMenuItem((MenuItem) this.menuItems.get(i), z, s);
                    return;
                } else {
                    openMenuItem((MenuItem) ((MenuItem) this.menuItems.get(i)).getChildren().get(num), z, s);
                    return;
                }
            }
            return;
        }
        if ((this.menuItems.get(i) instanceof SpecialMenuItem) && ((SpecialMenuItem) this.menuItems.get(i)).key.equals("LOGOUT_MENU")) {
            showMenuItem(this.menuItems.get(i), null, z, null);
        }
    }

    /**
     * Shows the item's content, then sets toolbar and tab highlight by type. z marks an opening
     * pushed over the current tab: it sets back button visibility, and when false with an empty
     * URL the item's own tab is selected. Items with a URL clear the selection with an empty id in
     * most branches, but the generic branch leaves the selection alone.
     */
    public final void openMenuItem(final MenuItem menuItem, boolean z, @Nullable Short s) {
        // Only items with a title are tracked.
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            EventTracker.getInstance().trackMenuItemView(menuItem);
        }
        final String type = menuItem.getType();
        // MORE_TAB selects the fixed id moreMenuId but then also runs the generic branch below,
        // which may replace that id with the item's tab id when z is false and the URL is empty,
        // and which skips the title.
        if (type.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            Bundle bundle = new Bundle();
            Fragment fragment = new CommonMoreMenuFragment();
            fragment.setArguments(bundle);
            openFragment(ViewIds.container, this, fragment, null, s);
            this.tabbar.selectedTabId = "moreMenuId";
            this.tabbar.refreshSelection();
            this.titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            moreMenuOpen = false;
        } else if (!type.equals("GROUP")) {
            showMenuItem(menuItem, null, z, s);
        }
        // Showcase, URL and loyalty items show the logo rather than a title.
        if (type.equals("SHOWCASE") || type.equals("URL") || type.equals("LOYALTY")) {
            if (TextUtils.isEmpty(menuItem.getUrl())) {
                setBackButtonVisible(z);
                if (!z) {
                    this.tabbar.selectedTabId = menuItem.getTabId();
                    this.tabbar.refreshSelection();
                }
            } else {
                this.tabbar.selectedTabId = "";
                this.tabbar.refreshSelection();
            }
            this.titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            moreMenuOpen = false;
        } else if (!type.equals("BASKET") && !type.equals("MY_ORDER") && !type.equals("MY_ACCOUNT") && !type.equals("GROUP") && !type.equals("SHOPNEY_MESSAGE") && !type.equals("SEARCH")) {
            if (TextUtils.isEmpty(menuItem.getUrl())) {
                setBackButtonVisible(z);
                if (!z) {
                    this.tabbar.selectedTabId = menuItem.getTabId();
                    this.tabbar.refreshSelection();
                }
            } else {
                setBackButtonVisible(z);
            }
            if (!type.equals("MORE_TAB")) {
                this.titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                this.titleView.setText(menuItem.getTitle());
            }
        } else if (type.equals("MY_ACCOUNT") && BelritoApplication.app.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getUrl())) {
                setBackButtonVisible(z);
                if (!z) {
                    this.tabbar.selectedTabId = menuItem.getTabId();
                    this.tabbar.refreshSelection();
                }
            } else {
                this.tabbar.selectedTabId = "";
                this.tabbar.refreshSelection();
            }
            this.titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            this.titleView.setText(menuItem.getTitle());
        } else if (type.equals("MY_ORDER") && BelritoApplication.app.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getUrl())) {
                setBackButtonVisible(z);
                if (!z) {
                    this.tabbar.selectedTabId = menuItem.getTabId();
                    this.tabbar.refreshSelection();
                }
            } else {
                this.tabbar.selectedTabId = "";
                this.tabbar.refreshSelection();
            }
            this.titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            this.titleView.setText(menuItem.getTitle());
        } else if (type.equals("GROUP")) {
            String tabId = menuItem.getTabId();
            Bundle bundle = new Bundle();
            CommonGroupMenuFragment newInstance = new CommonGroupMenuFragment();
            newInstance.groupMenuId = tabId;
            newInstance.setArguments(bundle);
            this.tabbar.selectedTabId = menuItem.getTabId();
            this.tabbar.refreshSelection();
            this.titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            this.titleView.setText(menuItem.getTitle());
            openFragment(ViewIds.container, this, newInstance, null, null);
        }
    }

    public final void setBackButtonVisible(boolean z) {
        if (z) {
            this.backButtonContainer.setVisibility(View.VISIBLE);
        } else {
            this.backButtonContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent searchEvent) {
        this.backButtonContainer.setVisibility(View.VISIBLE);
        this.titleStack.add(this.titleView.getText().toString());
        this.titleView.setText(searchEvent.title);
        moreMenuOpen = searchEvent.customTitle;
        this.titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangeEvent titleChangeEvent) {
        // Same title push as for search, but back button and moreMenuOpen stay as they were.
        this.titleStack.add(this.titleView.getText().toString());
        this.titleView.setText(titleChangeEvent.title);
        this.titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent tabSwitchEvent) {
        // Reselects the first entry as a tab; a null or empty menu is skipped so index 0 is never
        // read from an empty list.
        if (this.menuItems != null && !this.menuItems.isEmpty()) {
            selectMenuItem(0, null, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent menuReloadEvent) {
        // Same rebuild as in onResume but without the menuChanged check, so tabbar must already
        // have been set by onCreate.
        refreshMenu(null);
        this.tabbar.setAdapter(this.menuItems);
        BelritoApplication.app.menuChanged = false;
        EventBus.getDefault().post(new TabSwitchEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCartEvent cartClickEvent) {
        // Runs the cart button's own click listener, so opening the cart from elsewhere behaves
        // exactly like a tap on it.
        this.cartButtonContainer.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshRequestEvent refreshRequestEvent) {
        // Forwards as MenuRefreshEvent, so the rebuild itself runs in the MenuRefreshEvent handler
        // once the bus delivers it.
        EventBus.getDefault().post(new MenuRefreshEvent());
    }
}
