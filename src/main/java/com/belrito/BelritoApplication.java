/*
 * Holds the process-wide state. On create it publishes itself through the static instance and app
 * fields and opens the "belrito" preferences; the screens then read and change its public fields
 * and helpers directly. The basket is a map of variant id to quantity, and a loaded checkout is
 * compared against it. Discount codes live in a kept list and an applied set, and their difference
 * is what is still pending. Several fields alias one object, so a change made through one name
 * shows through the other.
 */
package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.storefront.CartModels;
import app.storefront.GraphClient;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;

/**
 * The application: the shared clients and the session state that start-up and the screens use.
 */
public class BelritoApplication extends Application {
    /**
     * Both static fields stay null until onCreate runs, so the static helpers that reach through
     * them need the application to be created first.
     */
    public static BelritoApplication instance;
    public static BelritoApplication app;

    public SharedPreferences preferences;
    public SharedPreferences prefs;
    /**
     * One API client is shared by all backend calls; callers set its access token before a
     * request, as loadDescription does.
     */
    public final ApiClient apiClient = new ApiClient();
    private GraphClient graphClient;

    public String storeToken;
    public String accessToken;
    public boolean multiStoreEnabled;
    public String shopDomain;
    public String storefrontAccessToken;
    /**
     * Boxed, so it can hold null; the login checks use Boolean.TRUE.equals, which reads null as
     * signed out.
     */
    public Boolean loggedIn = Boolean.FALSE;

    public boolean getLogin() {
        return Boolean.TRUE.equals(loggedIn);
    }
    public boolean flagEnabled;

    public final ArrayList<String> productIds = new ArrayList<>();
    public ArrayList<String> recentProductIds;
    public LinkedHashMap<String, Integer> favoriteIndexes;
    public final ArrayList<String> discountCodes = new ArrayList<>();
    public final HashMap<String, Integer> cartQuantities = new HashMap<>();

    public CartModels.Checkout checkout;
    public CartModels.Checkout accountInfo;
    public List<CategoryDto> categories;
    public List shopLanguages;
    public List menuTabs;
    public ArrayList reviewSortOptions;
    public ArrayList reviewSortList;
    public Object selectedCurrency;
    public String themeName;
    public boolean productsSaved;

    public String pushId;
    public String groupId;
    public String notificationId;
    public String loyaltyToken;
    public String loyaltySecret;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        // prefs is only a second name for the same preferences object.
        prefs = preferences;
    }

    public static BelritoApplication getInstance() {
        return instance;
    }

    /** The storefront client for the shop domain and token of the stored shop settings. */
    public GraphClient graphClient() {
        // Created on the first call from the shopDomain and storefrontAccessToken held at that
        // moment, then reused. Later changes to those fields don't reach the cached client, so
        // they must be set before the first call.
        if (graphClient == null) {
            graphClient = new GraphClient(shopDomain, storefrontAccessToken);
        }
        return graphClient;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getGraphNumber() {
        // Returns "" when no graph number has been stored.
        return preferences.getString("graphNumber", "");
    }

    public LinkedHashMap<String, Integer> getFavoriteIndexes() {
        // Created on the first read, so callers never get null.
        if (favoriteIndexes == null) {
            favoriteIndexes = new LinkedHashMap<>();
        }
        return favoriteIndexes;
    }

    public HashMap<String, Integer> getCartQuantities() {
        return cartQuantities;
    }

    /** The stored product index map, keyed by product id. */
    public LinkedHashMap<String, Integer> g() {
        // A missing entry defaults to "{}", which gives an empty map; D writes the same key, so
        // what D saves is what this reads back.
        LinkedHashMap<String, Integer> stored = new Gson().fromJson(preferences.getString("productIndexes", "{}"),
                new TypeToken<LinkedHashMap<String, Integer>>() { }.getType());
        return stored;
    }

    public void D(LinkedHashMap<String, Integer> indexes) {
        // Replaces the whole stored map under the key g reads; apply writes to disk
        // asynchronously.
        preferences.edit().putString("productIndexes", new Gson().toJson(indexes)).apply();
    }

    /** Keeps a discount code to apply to the checkout. */
    public void b(String code, boolean applied) {
        // A code already kept is not added again, so the list keeps first-seen order without
        // duplicates.
        if (!discountCodes.contains(code)) {
            discountCodes.add(code);
        }
    }

    public void H(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Forgets the session's cached shop data after new initial data is stored. */
    public void d() {
        // Only these two cached fields are cleared; the other session fields keep their values.
        menuTabs = null;
        categories = null;
    }

    public void F(Object currency) {
        selectedCurrency = currency;
    }

    public void I(String theme) {
        themeName = theme;
    }

    public void C() {
        onProductsSaved();
    }

    public void onProductsSaved() {
        productsSaved = true;
    }

    public app.models.CurrencyModel j() {
        // Reads the stored currency only while none is chosen. If none is stored either, the
        // result stays null and the next call reads preferences again. The cast needs F to have
        // been given a CurrencyModel or null.
        if (selectedCurrency == null) selectedCurrency = storedCurrency();
        return (app.models.CurrencyModel) selectedCurrency;
    }

    public HashMap<String, Integer> cartItems() {
        return getCartQuantities();
    }

    /** The buyer's country: that of the chosen currency, or null. */
    public BuyerCountry buyerCountry() {
        app.models.CurrencyModel c = j();
        // Without a currency there is no country, so callers must handle null.
        return c == null ? null : new BuyerCountry(c.countryCode);
    }

    public static final class BuyerCountry {
        public final String code;

        BuyerCountry(String code) {
            this.code = code;
        }
    }

    public void setCheckout(CartModels.Checkout checkout) {
        this.checkout = checkout;
        // After this call, basketMap and paramMap point at the same checkout as checkout;
        // setAccount goes through here too.
        basketMap = paramMap = checkout;
    }

    public void updateCheckout(CartModels.Checkout checkout) {
        setCheckout(checkout);
    }

    public void handleMissingCheckout() {
        android.util.Log.w("BelritoApplication", "no checkout to work on");
    }

    /** The shop's shipping countries as comma-separated codes. */
    public String supportedCountryCodes;
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken placesSessionToken;

    public ArrayList<app.models.CurrencyModel> currencies = new ArrayList<>();
    public app.models.CurrencyModel localCurrency;
    public final ArrayList<String> visitedProductIds = new ArrayList<>();

    /** The chosen currency, else the shop's local one. */
    public app.models.CurrencyModel getCurrency() {
        // With no chosen or stored currency it falls back to localCurrency, which may itself be
        // null.
        return j() != null ? j() : localCurrency;
    }

    public boolean localeSelectionEnabled;
    public boolean menuChanged;
    public final HashMap<String, Object> sessionCache = new HashMap<>();

    public void setSelectedCurrency(Object currency) {
        F(currency);
    }

    public app.models.CurrencyModel getSelectedCurrency() {
        return j();
    }

    /** The basket's checkout id, null before one is made. */
    public String getBasketId() {
        return ShopUtils.getLastCheckoutId();
    }

    public app.models.ShopConfig getStoreSettings() {
        return BasketRepository.getStoreSettings(io.realm.Realm.getDefaultInstance());
    }

    public void addToCart(String variantId, int quantity) {
        // Adds to any quantity already there: adding 3 to a variant holding 2 leaves 5, and a new
        // variant starts at the given quantity.
        cartQuantities.merge(variantId, quantity, Integer::sum);
    }

    public HashMap<String, Integer> getCartVariants() {
        return cartQuantities;
    }

    /** Stores the basket lines' quantities, keyed by variant id. */
    public void saveBasketQuantities(java.util.Map<model.ProductModel, Integer> quantities) {
        for (java.util.Map.Entry<model.ProductModel, Integer> e : quantities.entrySet()) {
            // Overwrites the quantity of each variant given and leaves other variants in the map
            // as they were.
            cartQuantities.put(e.getKey().getVariantId(), e.getValue());
        }
    }

    /**
     * Another name for sessionCache, so both fields refer to one map.
     */
    public final HashMap<String, Object> cachedMenus = sessionCache;

    public void setCurrencyCode(Object currency) {
        setSelectedCurrency(currency);
    }

    public ArrayList<model.Product> recentlyViewedProducts = new ArrayList<>();
    /**
     * The same map as cartQuantities, so basket changes show here, as they do through
     * getCartQuantities, getCartVariants, getCartItems and cartItems.
     */
    public final HashMap<String, Integer> variantQuantityMap = cartQuantities;

    public ArrayList<model.Product> getRecentlyViewedList() { return recentlyViewedProducts; }
    public HashMap<String, Integer> getVariantQuantityMap() { return variantQuantityMap; }
    public String getApiToken() { return accessToken; }

    public final ArrayList<app.models.Countdown> countdowns = new ArrayList<>();

    /** The products viewed this session, then the stored products of the visited ids not among them. */
    public ArrayList<model.Product> getRecentlyViewed() {
        // Copies the session list, so the lookups below never add to recentlyViewedProducts
        // itself.
        ArrayList<model.Product> products = new ArrayList<>(recentlyViewedProducts);
        for (String id : visitedProductIds) {
            model.Product product = io.realm.Realm.getDefaultInstance().where(model.Product.class).equalTo("id", id).findFirst();
            // Ids with no stored product are skipped, and a product already in the list (by
            // equals) is not added twice.
            if (product != null && !products.contains(product)) products.add(product);
        }
        return products;
    }

    /** The currency saved by the chooser or by start-up ("currentCurrency"), or null. */
    app.models.CurrencyModel storedCurrency() {
        // preferences is null before onCreate; that case yields null here instead of an exception.
        String json = preferences == null ? null : preferences.getString("currentCurrency", null);
        // A missing or empty string means no currency is saved.
        return android.text.TextUtils.isEmpty(json) ? null : new com.google.gson.Gson().fromJson(json, app.models.CurrencyModel.class);
    }

    public String authToken;

    public java.util.List<e9.ChatModel> chats = new java.util.ArrayList<>();

    public Boolean reviewMode = Boolean.FALSE;

    public static class Store {
        public String currencyCode;
    }

    public void setLoggedIn(Boolean loggedIn) {
        H(loggedIn);
    }

    /** The store as Branch events name it: its currency. */
    public Store getStore() {
        Store store = new Store();
        // The code is null when neither a chosen nor a local currency is known.
        store.currencyCode = getCurrency() == null ? null : getCurrency().code;
        return store;
    }

    static final Class CUSTOMER = app.models.Customer.class;

    /** Stores the signed-in customer's new email. */
    public void setCustomerEmail(String email) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Every stored Customer row gets the email inside one Realm transaction, committed
        // together.
        realm.beginTransaction();
        for (Object customer : realm.where(CUSTOMER).findAll()) ((app.models.Customer) customer).setEmail(email);
        realm.commitTransaction();
    }

    public CartModels.Checkout basketMap, paramMap;
    public final java.util.LinkedHashSet<String> appliedDiscountCodes = new java.util.LinkedHashSet<>();
    public boolean ignoreStoredUser;

    public void setAccount(CartModels.Checkout checkout) {
        setCheckout(checkout);
        // The same object becomes both the basket checkout and accountInfo, the one askOrder
        // reads.
        accountInfo = checkout;
    }

    /** The kept discount codes not applied yet, or null when there is none. */
    public java.util.List<String> getPendingDiscountCodes() {
        // Order follows the kept list: kept [A, B, C] with A applied gives [B, C]. When everything
        // is applied, the result is null rather than an empty list.
        java.util.List<String> pending = new ArrayList<>(discountCodes);
        pending.removeAll(appliedDiscountCodes);
        return pending.isEmpty() ? null : pending;
    }

    public void removeDiscountCode(String code, String shown) {
        // Dropped from both collections, so the code no longer counts as kept or as applied.
        discountCodes.remove(code);
        appliedDiscountCodes.remove(code);
    }

    public boolean isCartEmpty() {
        // Checks keys only, so a variant left at quantity 0 still makes the basket non-empty.
        return getCartVariants().isEmpty();
    }

    /** The stored checkout ids (the last one made from the basket), or null when there is none. */
    public java.util.Set<String> getCheckoutTokens() {
        String id = BasketRepository.getCheckoutId();
        // A missing or empty id gives null, never an empty set.
        return android.text.TextUtils.isEmpty(id) ? null : java.util.Collections.singleton(id);
    }

    public java.util.Set<String> getBasketIds() {
        return getCheckoutTokens();
    }

    /** Whether the checkout is loaded and holds the basket's lines with their quantities. */
    public boolean isCheckoutReady() {
        // No loaded checkout means it is not ready.
        if (checkout == null) return false;
        java.util.Map<String, Integer> lines = new HashMap<>();
        // Builds a map of variant id to quantity from the checkout's lines; if a variant appears
        // on two lines, the later line's quantity wins.
        for (java.util.Iterator<CartModels.CartLine> it = cart.CartLinesUtil.linesOf(checkout); it.hasNext(); ) {
            CartModels.CartLine line = it.next().getItem();
            lines.put(line.getVariant().getId().id, line.getQuantity());
        }
        java.util.Map<String, Integer> basket = new HashMap<>();
        for (java.util.Map.Entry<String, Integer> e : cartQuantities.entrySet()) {
            // Basket entries at 0 or below are left out, so they need no matching line.
            if (e.getValue() > 0) basket.put(e.getKey(), e.getValue());
        }
        // Map equality needs the same ids with the same quantities. Basket {A=2, B=0} matches
        // lines A×2, but not A×1, and not A×2 plus C×1.
        return lines.equals(basket);
    }

    public boolean hasBasket() {
        return isCheckoutReady();
    }

    /** Set when a signed-in customer's new checkout still has to be associated with the customer. */
    public boolean customerAssociationPending;

    /** Whether every kept discount code is applied to the checkout. */
    public boolean isDiscountApplied() {
        // Also true when no code was ever kept.
        return getPendingDiscountCodes() == null;
    }

    /** The kept discount codes not applied to the checkout yet, or null. */
    public java.util.Set<String> getDiscountCodes() {
        // The copy keeps the pending codes in kept-list order.
        return isDiscountApplied() ? null : new java.util.LinkedHashSet<>(getPendingDiscountCodes());
    }

    /** Whether the checkout has been paid for (it holds an order). */
    public boolean isCheckoutCompleted() {
        // A checkout that is not loaded or holds no order gives false.
        return checkout != null && checkout.get("order") != null;
    }

    public HashMap<String, Integer> getCartItems() {
        return cartQuantities;
    }

    /** The discount codes applied to the checkout (what analytics report as coupons). */
    public final java.util.Set<String> appliedCoupons = appliedDiscountCodes;

    /** Empties the basket and forgets its checkout and codes. */
    public void clearBasket() {
        // After the repository call, both code collections are emptied so no code carries over to
        // the next basket.
        BasketRepository.clearBasket(io.realm.Realm.getDefaultInstance(), this, false, true);
        discountCodes.clear();
        appliedDiscountCodes.clear();
    }

    /** The cart protection's price for the basket, and the optional items (the protection) the customer took. */
    public double cartProtection;
    /**
     * Starts empty; disableFeature removes a name from it.
     */
    public final java.util.HashSet<String> enabledFeatures = new java.util.HashSet<>();

    public void setCartProtection(double price) {
        cartProtection = price;
    }

    public void disableFeature(String item) {
        enabledFeatures.remove(item);
    }

    public boolean searchDataLoaded;

    public app.storefront.CartModels.MailingAddress selectedAddress;

    /** The checkout's shipping address, chosen or saved in the shipping step (null before one). */
    public app.storefront.CartModels.MailingAddress selectedShipping;
    /** 1 while the shipping step shows a saved address, 0 while it shows the form. */
    public int shippingMode;
    /** 1 while the address chooser shows its pick-up section, 0 for shipping. */
    public int addressMode;
    /** 0 ships the order, 1 has it picked up. */
    public int deliveryType;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The card entered in the payment step, kept on the device for the review step's payment. */
    public com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment.Card paymentCard;

    public boolean isLoggedIn() {
        return Boolean.TRUE.equals(loggedIn);
    }

    /** The signed-in customer as stored, or null. */
    public app.models.Customer getCustomer() {
        return BasketRepository.getUser(io.realm.Realm.getDefaultInstance());
    }

    /** The Places session token as the address search names it (placesSessionToken). */
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken getSessionToken() {
        return placesSessionToken;
    }

    public void setSessionToken(com.google.android.libraries.places.api.model.AutocompleteSessionToken token) {
        placesSessionToken = token;
    }

    public static final AppRef Companion = new AppRef();

    /** Kotlin callers' BelritoApplication.Companion.instance. */
    public static final class AppRef {
        public BelritoApplication getInstance() {
            // Returns the same static field, which is null before onCreate.
            return instance;
        }
    }

    /** Adds a quantity of the variant to the basket. */
    public void addToBasket(String variantId, int quantity) {
        addToCart(variantId, quantity);
    }

    /** The basket's items as the add-to-basket steps name them. */
    public static final BasketItems basketItems = new BasketItems();

    public static final class BasketItems {
        public void addItem(String variantId, int quantity) {
            // Goes through the static instance, so it needs onCreate to have run; quantities add
            // up as in addToCart.
            instance.addToCart(variantId, quantity);
        }
    }
}
