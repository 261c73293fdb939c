/*
 * Runs the main screen for theme 3. It pairs a left-side navigation drawer, whose menu list
 * decides which page is shown, with a toolbar whose logo, title, menu button and back button
 * follow that navigation. onCreate binds the views, loads the menu, builds the fast-action and
 * language/currency strip from the first menu item's color and the stored FastActions, and can
 * jump straight to the order page when the launch extras say so. handleMenuItem is the common path
 * for drawer taps and several EventBus events: it opens the item, moves the adapter's highlight
 * and sets the title or logo. titleHistory works as a stack: search and title-change events push
 * the current title, and back presses pop it. The language/currency picker is started with request
 * code 900, and its result either restarts the app or refreshes currency rates.
 */
package com.belrito.theme3.activity;

import app.actions.ShippingUiTask2;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import model.FastActions;
import app.models.FeatureFlags;
import e9.FontWeight;
import e9.LanguageEntry;
import app.models.MenuItem;
import e9.SpecialMenuItem;

import f3.ParamsBuilder;

import f9.MenuItemIdEvent;
import f9.MenuItemSelectedEvent;
import f9.MenuRefreshEvent;
import f9.OpenFirstMenuItemEvent;
import f9.RefreshRequestEvent;
import f9.SearchEvent;
import f9.TitleChangeEvent;

import h9.CloseDrawerEvent;
import h9.MenuScrollEvent;
import h9.OpenCartEvent;
import h9.OpenDrawerEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Locale;

import app.shopify.AppInitializer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.AlertDialogHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.analytics.EventTracker;
import app.analytics.ShopUtils;

import q9.LayoutIds;

import com.bumptech.glide.DrawableTypeRequest;

import app.theme3.callbacks.ItemClickListener;

import menu.MenuAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import w8.ContainerIds;
import w8.DrawableIds;

import app.callbacks.ActivityRunnable;
import app.callbacks.ButtonClickListener;
import app.callbacks.ImageLoaderHelper;
import app.callbacks.ToolbarClickListener3;
import app.callbacks.ViewClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Screen activity whose state is spread over the base class (titleView, titleHistory, menuItems,
 * extras) and the view fields below, all bound in onCreate before any handler here reads them.
 */
@ActivityFunction
public class Theme3MainActivity extends ThemeBaseActivity {

    public static final int INITIAL_OFFSET = 0;

    /**
     * View references filled by findViewById in onCreate; the event handlers and back handling
     * dereference them directly, so they rely on onCreate having run first.
     */
    public ImageView companyImage;
    public FrameLayout cartButton;
    public FrameLayout chatButton;
    public FrameLayout menuButton;
    public FrameLayout backButton;
    public ImageView companyIcon;
    /**
     * Shared with the drawer list; this class writes its items, selectedId, selectedChildId and
     * expandedGroups and then calls notifyDataSetChanged so the rows redraw.
     */
    public MenuAdapter menuAdapter;
    public ListView menuList;
    public DrawerLayout drawerLayout;
    public LinearLayout fastActionLayout;

    /**
     * Flag indicating whether custom text is displayed in the title.
     */
    public boolean hasCustomTitle = false;

    /**
     * Named abstract base so that a BooleanCallback can be written inline as an anonymous class,
     * as in the currency-rate fetch in onActivityResult.
     */
    public abstract static class ThemeActivityRef implements BooleanCallback {
    }


    /**
     * Handles the result of the language/currency/store picker. A new language or store restarts
     * the app. Otherwise the drawer is closed and a currency change either restarts the app or
     * refreshes rates behind a progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code that the currency label's click listener in updateCurrencyText
        // uses to start the picker; results with any other code or a non-OK result are ignored
        // here.
        if(requestCode == 900 && resultCode == RESULT_OK){
            if(data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))){
                // A store change first clears store data and the basket, so the restarted app does
                // not start with the previous store's contents; a language-only change restarts
                // without clearing them.
                if(!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))
                {
                    ShopUtils.resetStoreData();
                    BasketRepository.resetBasket(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                ShopUtils.restartApp(this);
            }else{
                closeDrawer();
                // Single-currency selection: the chosen currency is cleared from the application
                // and the currency data wiped before the restart, so the restarted app picks it up
                // again.
                if(ShopUtils.isCurrencySelectionEnabled() && data != null && data.getSerializableExtra("currencyCode") !=  null){
                    BelritoApplication.instance.setSelectedCurrency(null);
                    ShopUtils.clearCurrencyData();
                    ShopUtils.restartApp(this);
                }else if(FeatureFlags.isMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                    final AlertDialog alertDialog = ShopUtils.createProgressDialog(this);
                    alertDialog.show();

                    AppInitializer.fetchCurrencyRate(new ThemeActivityRef() {
                        @Override
                        public void onChanged(final boolean changed) {
                            // Inside the anonymous class, this is the ThemeActivityRef callback
                            // rather than the activity, so that is what the task receives along
                            // with the dialog; runOnUiThread puts the task on the main thread.
                            runOnUiThread(new ShippingUiTask2(this,alertDialog,1));
                        }
                    });
                }
            }
        }
    }

    /**
     * Back handling in order: an open drawer only closes. Otherwise the fragment back stack is
     * popped and the toolbar restored. With an empty stack, handleExit runs.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer =  findViewById(q9.ViewIds.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            // With more than one entry, the page popped to is still a nested one, so the back
            // button stays. For example, with 3 entries the stack drops to 2, the back button
            // stays visible and the last pushed title is restored.
            if (backStackCount > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Pops the title pushed by a SearchEvent or TitleChangeEvent; with an empty
                // history the current title is kept.
                if(titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            }else if(backStackCount == 1){
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                if(!hasCustomTitle) {
                    titleView.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                }
                if(titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            }else{
                ShopUtils.handleExit(this);
            }
        }
    }

    /**
     * Builds the screen in a fixed order. The views are bound first, then the menu is loaded, then
     * the fast-action strip is built from the loaded menu, then any landing page from the extras
     * is opened, and finally the logo, listeners and delayed task are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_theme3);

        new AlertDialogHelper(this).start();

        menuList = (ListView) findViewById(q9.ViewIds.listview);
        menuButton = (FrameLayout) findViewById(q9.ViewIds.menu_button);
        drawerLayout = (DrawerLayout) findViewById(q9.ViewIds.drawer_layout);
        fastActionLayout = (LinearLayout) findViewById(q9.ViewIds.fastActionLayout);
        BelritoTextView titleTv = (BelritoTextView) findViewById(q9.ViewIds.titleTv);
        // titleView is the base-class title field; the handlers below read and write it, so it
        // must be set before any menu item opens.
        titleView = titleTv;
        titleTv.applyFont(this, ShopUtils.getFont(this, FontWeight.MEDIUM.toString()));
        companyImage = (ImageView) findViewById(q9.ViewIds.company_image);
        companyIcon = (ImageView) findViewById(q9.ViewIds.compIv);
        backButton = (FrameLayout) findViewById(q9.ViewIds.backBtn);
        RelativeLayout toolbar = (RelativeLayout) findViewById(q9.ViewIds.toolbar);
        chatButton = findViewById(q9.ViewIds.chat_button);
        // Chat visibility comes from the stored settings object in the default Realm, read once
        // here; later setting changes are not picked up until the activity is recreated.
        if(BasketRepository.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        }else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = findViewById(q9.ViewIds.cart_button);
        cartButton.setOnClickListener(new ButtonClickListener(this, 7));
        chatButton.setOnClickListener(new ButtonClickListener(this, 8));
        menuList.setOnItemClickListener(new ItemClickListener(this));
        // Fresh title stack for this activity instance; entries pushed before a recreate are lost.
        titleHistory = new ArrayList<>();

        ShopUtils.setUpTheme(this);
        // loadMenuItems fills menuItems, which the fast action block below and the currency label
        // read. Its first row opens without delay, so the screen the launch or the landing below
        // asks for replaces it and stays.
        ThemeBaseActivity.menuAnimationDelay = 0;
        loadMenuItems(new ActivityRunnable(this, 2));
        // Restored right after the load, so later menu openings use the normal 320 delay.
        ThemeBaseActivity.menuAnimationDelay = 320;

        // The strip takes its accent color from menuItems.get(0), so it is built only when the
        // menu has at least one item.
        if (menuItems != null && !menuItems.isEmpty()) {
            View fastActionView = LayoutInflater.from(this).inflate(LayoutIds.layout_fast_action_theme3, fastActionLayout, false);
            View separatorV = fastActionView.findViewById(q9.ViewIds.seperatorV);
            BelritoTextView primarySocialTv = (BelritoTextView) fastActionView.findViewById(q9.ViewIds.primarySocialTv);
            BelritoTextView secondarySocialTv = (BelritoTextView) fastActionView.findViewById(q9.ViewIds.secondarySocialTv);
            ViewGroup fastActionLy = (ViewGroup) fastActionView.findViewById(q9.ViewIds.fastActionParentLy);
            ImageView line = (ImageView) fastActionView.findViewById(q9.ViewIds.line);

            // An empty color keeps the layout's default tint; a non-empty one must be a string
            // Color.parseColor accepts, for example "#FF0000", or parsing throws.
            if(!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                line.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()), PorterDuff.Mode.SRC_IN);
                separatorV.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            primarySocialTv.applyFont(this, ShopUtils.getFont(this, FontWeight.MEDIUM.toString()));
            secondarySocialTv.applyFont(this, ShopUtils.getFont(this, FontWeight.MEDIUM.toString()));

            Realm realm = Realm.getDefaultInstance();
            // Uses the first FastActions record in the default Realm; if there is none, both the
            // divider and the action row are hidden below.
            FastActions fastActions = realm.where(FastActions.class).findFirst();

            if (fastActions != null) {
                fastActions.styleViews(this, primarySocialTv, secondarySocialTv, ((MenuItem) menuItems.get(0)).getColor());

                fastActions.bindAction(this, primarySocialTv, fastActions.getPrimaryAction(), null, null, null);

                fastActions.bindAction(this, secondarySocialTv, fastActions.getSecondaryAction(), null, null, null);

                // The divider sits between the two actions, so it shows only when both exist. For
                // example, a primary action with no secondary one hides the divider but keeps the
                // row.
                if (fastActions.getSecondaryAction() == null || fastActions.getPrimaryAction() == null) {
                    line.setVisibility(View.GONE);
                }
            }else{
                line.setVisibility(View.GONE);
            }
            // The whole action row is hidden when neither action exists, whether FastActions is
            // missing or empty.
            if (fastActions == null || (fastActions.getPrimaryAction() == null && fastActions.getSecondaryAction() == null)) {
                fastActionLy.setVisibility(View.GONE);
            }

            // The strip is attached only when it has something to show: a currency, store or
            // locale option, or at least one fast action. updateCurrencyText runs only here, where
            // menuItems is known to be non-empty, which it requires.
            if (FeatureFlags.isMultiCurrencyEnabled() || ShopUtils.isCurrencySelectionEnabled()
                    || ShopUtils.isMultiStoreEnabled()
                    || BelritoApplication.instance.localeSelectionEnabled
                    || (fastActions != null && (fastActions.getPrimaryAction() != null
                    || fastActions.getSecondaryAction() != null))) {
                fastActionLayout.addView(fastActionView);
                updateCurrencyText();

            } else {
                separatorV.setVisibility(View.GONE);
            }
        }
        // Landing extras read from the base-class extras field. A "from" of "review" opens the
        // order page directly, and "order" taps the first menu row.
        Bundle extras = this.extras;
        if (extras != null) {
            String navigateString = extras.getString("from");
            if (navigateString != null) {
                if (navigateString.equals("review")) {
                    // The "from" value is passed on to the order fragment's arguments, so the
                    // fragment can see that it was opened from a review.
                    ParamsBuilder params = new ParamsBuilder();
                    ((ArrayMap) params.values).put("from", navigateString);
                    showFragment(ContainerIds.container,
                            this,
                            ShopUtils.createFragment(
                                    "order",
                                    false,
                                    this,
                                    params.build()),
                            null,
                            (short) 0);
                    // Sets the toolbar title to the first valid MY_ORDER menu item's title; if
                    // none is found, the logo stays.
                    for (Object object : menuItems) {
                        if (object instanceof MenuItem) {
                            MenuItem menuItem = (MenuItem) object;
                            if (menuItem.getType().equals("MY_ORDER")
                                    && RealmObject.isValid(menuItem)) {
                                titleView.setVisibility(View.VISIBLE);
                                companyIcon.setVisibility(View.GONE);
                                titleView.setText(menuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if (navigateString.equals("order")) {
                    // Simulates a tap on row 0, which goes through the ItemClickListener set on
                    // the list above just as a user tap would.
                    menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
                }
            }
        }

        // The logo URL comes from the stored settings; the image is loaded without animation and
        // cached on disk in every form. With no URL, the placeholder drawable is loaded instead.
        if (!TextUtils.isEmpty(BasketRepository.getSettings(Realm.getDefaultInstance()).getLogoUrl())) {
            DrawableTypeRequest logoRequest = Glide.with(getActivityContext()).load(BasketRepository.getSettings(Realm.getDefaultInstance()).getLogoUrl());
            logoRequest.dontAnimate();
            logoRequest.diskCacheStrategy = DiskCacheStrategy.ALL;
            logoRequest.into(companyImage);
        } else {
            RequestManager requestManager = Glide.with(getActivityContext());
            ImageLoaderHelper.loadInto(DrawableIds.logo_placeholder, requestManager, companyImage);
        }
        companyImage.setOnClickListener(new ViewClickListener(menuList, 2));
        menuButton.setOnClickListener(new ToolbarClickListener3(this, 4));
        completeSetup();
        // The task is posted to this thread's looper and runs about 100 ms after onCreate returns,
        // after completeSetup.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new com.appsflyer.internal.d_2(this, 4), 100);
    }

    /**
     * Clears the application-wide sessionCache when this screen is destroyed, before the base
     * class tears down.
     */
    @Override
    public void onDestroy() {
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.sessionCache.clear();
        super.onDestroy();
    }

    /**
     * Opens a menu item by id. A null id or an id with no stored item is ignored; the item is
     * looked up twice, once to check and once to open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemIdEvent event) {
        if (event.menuId != null && BasketRepository.findMenuItem(Realm.getDefaultInstance(), event.menuId) != null) {
            handleMenuItem(BasketRepository.findMenuItem(Realm.getDefaultInstance(), event.menuId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The application-level menuChanged flag asks for a menu reload on return. The adapter is
     * refreshed only when the reload gives a non-empty list, but the flag is cleared either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BelritoApplication.instance.menuChanged) {
            loadMenuItems(null);
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.items = menuItems;
                menuAdapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuChanged = false;
        }
    }

    /**
     * Fills the language/currency label and makes it open the picker. It is hidden when
     * multi-language, translation, multi-currency, currency selection and locale selection are all
     * off.
     */
    public final void updateCurrencyText() {

        BelritoTextView currencyTv = (BelritoTextView) findViewById(q9.ViewIds.currencyTv);
        // A fixed English locale is used for case folding, so comparing language codes does not
        // depend on the device locale's casing rules.
        final Locale shopLocal = new Locale("en");

        if (!FeatureFlags.isMultiLanguageEnabled()
                && !FeatureFlags.isTranslationEnabled()
                && !FeatureFlags.isMultiCurrencyEnabled()
                && !ShopUtils.isCurrencySelectionEnabled()
                && !BelritoApplication.instance.localeSelectionEnabled) {
            currencyTv.setVisibility(View.GONE);
        } else {
            // The code shown starts empty and takes the selected currency's code. When
            // multi-currency is on without currency selection, the FeatureFlags code replaces it.
            String countryCode = "";
            if (BelritoApplication.instance.getSelectedCurrency() != null) {
                countryCode = BelritoApplication.instance.getSelectedCurrency().code;
            }

            if (!ShopUtils.isCurrencySelectionEnabled() && FeatureFlags.isMultiCurrencyEnabled()) {
                countryCode = FeatureFlags.getSelectedCurrencyCode();
            }

            // Reads the first menu item's color, so this must only run while menuItems holds at
            // least one item; an empty color leaves the default text color, and a non-empty one
            // must be a color Color.parseColor accepts.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                currencyTv.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            currencyTv.applyFont(this, ShopUtils.getFont(this, FontWeight.DEFAULT.toString()));
            // Without translation or multi-language, the label is the current language's display
            // name, then ", ", the currency code, " | " and the change text; for example a
            // language name followed by ", USD | ".
            if (!FeatureFlags.isTranslationEnabled() && !FeatureFlags.isMultiLanguageEnabled()) {
                currencyTv.setText(ShopUtils.getLanguageDisplayName(ShopUtils.getLanguageCode(this)) + ", " + countryCode + " | " + getString(q9.StringIds.multi_currency_text_change));
            } else {
                String languageText = "";
                // The loop has no break, so when several languages match the current locale, the
                // last match supplies the name; with no match the text stays empty.
                for (LanguageEntry language : FeatureFlags.getLanguages()) {
                    if (language.getCode().toLowerCase(shopLocal).equals(ShopUtils.getLocale().getLanguage().toLowerCase(shopLocal))) {
                        languageText = language.getName();
                    }
                }
                // With translation on and no matching language, the language falls back to the
                // "defaultLocale" preference. For example, "en-US" splits into "en" and "US", and
                // the display language of that locale is used. A value with no dash leaves the
                // name empty.
                if (TextUtils.isEmpty(languageText) && FeatureFlags.isTranslationEnabled()) {
                    Locale locale = null;
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "")
                            .split("-").length >= 2) {
                        locale = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0],
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if (locale != null) {
                        languageText = locale.getDisplayLanguage();
                    }
                }
                currencyTv.setText(ShopUtils.capitalize(languageText) + ", " + countryCode + " | " + getString(q9.StringIds.multi_currency_text_change));
            }
            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent languageCurrencyIntent = new Intent(Theme3MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);
                    startActivityForResult(languageCurrencyIntent, 900);
                }
            });
        }
    }

    /**
     * Closes the drawer only when it exists and is visible, so calling it while the drawer is
     * closed or before onCreate does nothing.
     */
    public void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Row tap handler. position must index menuItems. Valid MenuItems go through handleMenuItem.
     * Among SpecialMenuItems only "LOGOUT_MENU" is opened, and other rows do nothing but scroll.
     */
    public void onMenuItemClick(int position) {
        if (menuItems.get(position) instanceof MenuItem) {
            if (RealmObject.isValid((MenuItem) menuItems.get(position))) {
                handleMenuItem((MenuItem) menuItems.get(position));
                menuList.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof SpecialMenuItem) {
            if (((SpecialMenuItem) menuItems.get(position)).key.equals("LOGOUT_MENU")) {
                openMenuItem(menuItems.get(position), null,
                        false, null);
            }
        }
        menuList.smoothScrollToPosition(position);
    }

    /**
     * Opens a menu item and updates the highlight and toolbar by type (menuTitle holds the item's
     * type). Top-level items set selectedId. Child items clear it and set selectedChildId to
     * parentId plus id joined, for example "p1" and "c2" giving "p1c2".
     */
    public final void handleMenuItem(MenuItem menuItem) {
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            // Tracking happens only for items with a non-empty title; the item is opened
            // regardless.
            EventTracker.getInstance().trackMenuItemView(menuItem);
        }
        String menuTitle = menuItem.getType();
        // Every type except GROUP is opened here first, so the branches below only adjust the
        // highlight, title and logo.
        if (!menuTitle.equals("GROUP")) {
            closeDrawer();
            openMenuItem(menuItem, null, false, null);
        }
        // Showcase, URL and loyalty pages show the logo instead of a title.
        if (menuTitle.equals("SHOWCASE")
                || menuTitle.equals("URL")
                || menuTitle.equals("LOYALTY")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);
        } else if (!menuTitle.equals("BASKET")
                && !menuTitle.equals("SEARCH")
                && !menuTitle.equals("MY_ORDER")
                && !menuTitle.equals("MY_ACCOUNT")
                && !menuTitle.equals("GROUP")
                && !menuTitle.equals("SHOPNEY_MESSAGE")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            titleView.setText(menuItem.getTitle());
        } else if (menuTitle.equals("MY_ACCOUNT")
                && BelritoApplication.instance.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            titleView.setText(menuItem.getTitle());
        } else if (menuTitle.equals("MY_ORDER")
                && BelritoApplication.instance.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            titleView.setText(menuItem.getTitle());
        } else if (menuTitle.equals("GROUP")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                if (!menuAdapter.expandedGroups.contains(menuItem.getId())) {
                    menuAdapter.expandedGroups.add(menuItem.getId());
                } else {
                    menuAdapter.expandedGroups.remove(menuItem.getId());
                }
                menuAdapter.notifyDataSetChanged();
            } else {
                titleView.setText(menuItem.getTitle());
                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                closeDrawer();
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                openMenuItem(menuItem, null, false,
                        null);
            }
        }
    }

    /**
     * Opens the drawer from the start side and records a MENU screen view for analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent event) {
        drawerLayout.openDrawer(GravityCompat.START);
        AnalyticsTracker.getInstance().trackScreen(this, AnalyticsTracker.Screen.MENU.toString());
    }

    /**
     * Sets the child highlight from the event's item first; handleMenuItem then applies the
     * highlight rules for that item's type, which may replace it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent event) {
        menuAdapter.selectedId = "";
        menuAdapter.notifyDataSetChanged();
        menuAdapter.selectedChildId = event.menuItem.getParentId() + event.menuItem.getId();
        menuAdapter.notifyDataSetChanged();
        handleMenuItem(event.menuItem);
    }

    /**
     * Entering a search or sub-page pushes the current title for onBackPressed to restore, swaps
     * the menu button for the back button and records whether the new title is custom, which
     * decides if the logo returns on the final back press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        hasCustomTitle = event.customTitle;
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new ViewClickListener(this, 5));
    }

    /**
     * Pushes the current title like a search does, but leaves the menu and back buttons as they
     * are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangeEvent event) {
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenFirstMenuItemEvent event) {
        // Open the first item without delay, then restore the default delay.
        ThemeBaseActivity.menuAnimationDelay = 0;
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
        ThemeBaseActivity.menuAnimationDelay = 320;
    }

    /**
     * Unlike onResume, this assigns the reloaded list to the adapter even when it is empty, and it
     * clears menuChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent event) {
        loadMenuItems(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuChanged = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        closeDrawer();
    }

    /**
     * Reuses the click listener attached to the cart button in onCreate, so opening the cart from
     * an event behaves like a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCartEvent event) {
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuScrollEvent event) {
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * Reposts the request as a MenuRefreshEvent, so the reload runs in every MenuRefreshEvent
     * subscriber on the main thread, including this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshRequestEvent event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MenuRefreshEvent());
    }

}
