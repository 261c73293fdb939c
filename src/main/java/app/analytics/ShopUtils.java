/*
 * Static helpers used across the app; their state lives in the shared preferences (prefs), the
 * default Realm and fields of the BelritoApplication instance. The id helpers convert between
 * plain numbers, gid strings and base64 gids, and the locale helpers build the @inContext
 * directive from the chosen country and language. The session helpers save or drop the customer,
 * checkout, pickup and currency. The screen helpers build themed activity and fragment class names
 * and load them by reflection, trying the theme's class and the common one in an order the caller
 * picks.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.graphql.CheckoutHelper;
import app.graphql.support.QueryFragment;
import app.models.AppConfig;
import app.models.FeatureFlags;
import app.storefront.CartModels;
import app.models.Customer;
import io.realm.Realm;
import model.PickupLocation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.swagger.client.ApiCallback;
import io.swagger.client.api.NotificationEndpointsApi;

/** The app's shared helpers: ids, prices, locale, session and screens. */
public class ShopUtils {

    /**
     * Every preference read and write below goes through this one SharedPreferences object taken
     * from the application instance.
     */
    public static SharedPreferences prefs() {
        return BelritoApplication.instance.preferences;
    }

    /** The last path segment of a storefront gid without its query, e.g. gid://shopify/Order/12?key=x gives 12. */
    public static String toNumericId(String gid) {
        // null passes through as null instead of throwing.
        if (gid == null) return null;
        // The query is cut off before the slash is searched, so a slash inside it is never taken
        // as the last one. An id with no slash comes back whole (lastIndexOf gives -1, so
        // substring(0)), and a trailing slash gives an empty string.
        int q = gid.indexOf('?');
        String s = q < 0 ? gid : gid.substring(0, q);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String toNumericId(app.graphql.CheckoutHelper gid) {
        // The wrapper itself must not be null here, unlike in getCheckoutId, which checks.
        return toNumericId(gid.id);
    }

    public static String parseId(String gid) {
        // Takes the same steps as decodeOrderId: decodeBase64Gid on the raw id, then the text
        // after the last slash without its query.
        return toNumericId(decodeBase64Gid(gid));
    }

    public static String decodeGid(app.graphql.CheckoutHelper gid) {
        return decodeBase64Gid(gid.id);
    }

    /** An order's number from its (possibly base64) gid, e.g. gid://shopify/Order/12?key=x gives 12. */
    public static String decodeOrderId(String id) {
        return toNumericId(decodeBase64Gid(id));
    }

    /**
     * These per-type names all cut the id down to its last segment in the same way; none checks
     * that the gid's type matches the name.
     */
    public static String toProductId(String id) {
        return toNumericId(id);
    }

    public static String toVariantId(String id) {
        return toNumericId(id);
    }

    public static String toCollectionId(String id) {
        return toNumericId(id);
    }

    public static String toPageId(String id) {
        return toNumericId(id);
    }

    public static String getOrderId(String id) {
        return toNumericId(id);
    }

    public static String getCheckoutId(CheckoutHelper id) {
        // Null-safe, unlike toNumericId(CheckoutHelper); getVariantId and getCustomerId reuse it
        // unchanged.
        return id == null ? null : toNumericId(id.id);
    }

    public static String getVariantId(CheckoutHelper id) {
        return getCheckoutId(id);
    }

    public static String getCustomerId(CheckoutHelper id) {
        return getCheckoutId(id);
    }


    /** The product gid of an id in either form. */
    public static String toProductGid(String id) {
        return id == null || id.startsWith("gid://") ? id : "gid://shopify/Product/" + id;
    }


    /** The collection gid of an id in either form. */
    public static String toCollectionGid(String id) {
        return id == null || id.startsWith("gid://") ? id : "gid://shopify/Collection/" + id;
    }

    public static double parseDoubleSafe(String s) {
        // Any RuntimeException counts as unparsable: null (NullPointerException from trim), an
        // empty string or text like "abc" (NumberFormatException) all give 0. So 0 cannot be told
        // apart from a real zero.
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static Float parsePrice(String s) {
        // Narrowed to float, so long or very precise prices lose digits; unparsable text gives
        // 0.0f.
        return (float) parseDoubleSafe(s);
    }

    public static String getLastCheckoutId() {
        // Gives an empty string, not null, when no checkout was saved. saveCheckoutId writes this
        // key and clearCurrencyData removes it.
        return prefs().getString("lastCheckoutId", "");
    }

    public static Locale getLocale() {
        // The first locale in the configuration's locale list of the application's resources.
        return BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
    }

    /** The shop language chosen at start, else the device language. */
    public static String getLanguageCode() {
        String lang = prefs().getString("languageCode", "");
        // An empty or missing languageCode preference falls back to the device language, e.g. "de"
        // when German is the first locale.
        return TextUtils.isEmpty(lang) ? getLocale().getLanguage() : lang;
    }


    /** Products per page, from the stored app config (20 without one). */
    public static Integer getCartLimit() {
        // Reads the stored app config from the default Realm on the calling thread.
        AppConfig config = BasketRepository.getAppSettings(Realm.getDefaultInstance());
        Integer n = config == null ? null : config.getProductsPerPage();
        // A missing config, a missing value, zero and negative values all become 20; e.g. 0 gives
        // 20 and 36 stays 36.
        return n == null || n <= 0 ? 20 : n;
    }

    /** The preview app's flag: this build is the shop's own app unless its flavor is "preview". */
    public static boolean isPreviewBuild() {
        // Compared with the build flavor fixed when the app was built, so the answer never changes
        // while the app runs.
        return "preview".equals(BuildConfig.FLAVOR);
    }


    /** Authenticate as LIVE (the shop's app) rather than PREVIEW. */
    public static boolean N0() {
        return !isPreviewBuild();
    }

    /** The store chosen in a multi-store app. */
    public static String o0() {
        // null when no store was chosen; resetStoreData keeps this key when it wipes the rest.
        return prefs().getString("multiStoreSelectedStore", null);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    /** The @inContext directive of the chosen country and language. */
    public static List<QueryFragment> directives() {
        ArrayList<QueryFragment> list = new ArrayList<>();
        Object currency = BelritoApplication.instance.j();
        // When j() returns null or its countryCode is empty, the country part is left out; the
        // language part is always there.
        String country = currency == null ? null : BelritoApplication.instance.j().countryCode;
        // Both parts are upper-cased with Locale.ROOT, so the device language cannot change the
        // letters. E.g. country "de" with language "fr" gives @inContext(country:DE,language:FR),
        // and without a country it gives @inContext(language:FR).
        list.add(new QueryFragment("@inContext(" + (TextUtils.isEmpty(country) ? "" : "country:" + country.toUpperCase(Locale.ROOT) + ",")
                + "language:" + getLanguageCode().toUpperCase(Locale.ROOT) + ")"));
        return list;
    }

    /** The token of a checkout id (gid://shopify/Checkout/<token>?key=...). */
    public static String checkoutToken(CheckoutHelper id) {
        String s = id.id.substring(id.id.lastIndexOf('/') + 1);
        // The token is the text after the last slash with any query removed; e.g. a checkout gid
        // ending in abc?key=1 gives abc.
        return s.contains("?") ? s.substring(0, s.indexOf('?')) : s;
    }

    public static List<QueryFragment> getCurrentLocale() {
        // Returns the same directive as directives(). getQueryContext and getLocalizationContext
        // do the same, and each call builds a fresh list, so callers may add to it.
        return directives();
    }


    public static void openUrlWithScheme(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "https://" + url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Saves the signed-in customer's details on the stored customer. */
    public static void saveCustomer(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        Customer customer = BasketRepository.getUser(realm);
        // With no stored customer, a new object is made here; insertOrUpdate below then writes it.
        if (customer == null) customer = new Customer();
        // The transaction opens before the setters because a customer read from Realm can only be
        // changed inside a write transaction.
        realm.beginTransaction();
        customer.setId(id);
        customer.setEmail(email);
        customer.setFirstName(firstName);
        customer.setLastName(lastName);
        customer.setPhone(phone);
        realm.insertOrUpdate(customer);
        realm.commitTransaction();
        // The email is also kept in the preferences, where showNotifyMeDialog reads it to fill its
        // field; signOut removes it.
        prefs().edit().putString("email", email).apply();
    }

    /**
     * Signs the customer out: forgets the stored customer and token, and deletes the storefront access token; its
     * answer goes through RegistrationTokenContinuation to SessionClearRunnable, which clears the trackers and the basket.
     */
    public static void signOut() {
        Realm realm = Realm.getDefaultInstance();
        Customer signedIn = BasketRepository.getUser(realm);
        // No token means nothing to revoke on the server, so only the local data below is cleared.
        String token = signedIn == null ? null : signedIn.accessToken;
        if (!TextUtils.isEmpty(token)) {
            app.storefront.CartModels.ApiRequest request = app.storefront.CartModels.createRequest(directives(), m -> {
                // The mutation text is built by hand:
                // customerAccessTokenDelete(customerAccessToken:<token>) followed by the selection
                // of deletedAccessToken and userErrors. appendQuotedString writes the token as a
                // quoted string.
                app.graphql.FieldBuilder.appendQuotedString(m.field("customerAccessTokenDelete").builder.append("(customerAccessToken:"), token);
                m.builder.append("){deletedAccessToken,userErrors{field,message}}");
            });
            app.media.RegistrationTokenContinuation cleared = new app.media.RegistrationTokenContinuation((BooleanCallback) done -> { });
            // The request is only queued; the local sign-out below goes on without waiting for its
            // answer.
            BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new app.shopify.ResultPoster(cleared, request));
        }
        realm.beginTransaction();
        // Every Customer row is deleted, not only the signed-in one.
        realm.delete(Customer.class);
        realm.commitTransaction();
        // Drops the stored token and email, so later reads of these keys find nothing.
        prefs().edit().remove("shopifyToken").remove("email").apply();
        BelritoApplication.instance.H(Boolean.FALSE);
    }


    /** Forgets the data stored for another app (preferences but the chosen store, and the session's lists). */
    public static void resetStoreData() {
        // o0() runs while the editor's clear is still pending, so it reads the chosen store before
        // the wipe, and the store is written back in the same commit. commit is synchronous, so
        // the result is stored when this returns.
        prefs().edit().clear().putString("multiStoreSelectedStore", o0()).commit();
        BelritoApplication app = BelritoApplication.instance;
        // The in-memory session lists go too: two are emptied in place and two are set to null, so
        // readers of recentProductIds and favoriteIndexes must handle null.
        app.productIds.clear();
        app.discountCodes.clear();
        app.recentProductIds = null;
        app.favoriteIndexes = null;
    }


    /** Registers this device's push token with the backend under the access token. */
    public static void registerDevice(String accessToken, ApiCallback<Void> callback) {
        String pushToken = prefs().getString("pushToken", "");
        // Without either token nothing is sent, and the callback is never called.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(pushToken)) return;
        try {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            // The access token is set on this api object's client before the async call, so the
            // request is sent with it.
            api.apiClient.setAccessToken(accessToken);
            api.registerDeviceAsync(pushToken, callback);
        } catch (Exception e) {
            // Failures while setting up the call are only logged; the callback is not told.
            Log.e("AppPlatform", "/api/notification/register", e);
        }
    }


    /** The first screen's name: the main screen of the theme's navigation. */
    public static String getMenuType() {
        String nav = BasketRepository.getThemeConfig(Realm.getDefaultInstance()) == null ? null
                : BasketRepository.getThemeConfig(Realm.getDefaultInstance()).getNavigationType();
        // Any navigation type other than TAB_BAR, or no theme config at all, gives "main".
        return "TAB_BAR".equals(nav) ? "mainTabbar" : "main";
    }


    /** The screen class of a name, e.g. "main": the theme's Theme3MainActivity, else the common CommonMainActivity. */
    public static Class getActivityClass(String name, boolean themeFirst) {
        // name must be non-empty; only its first letter is raised, so "signUp" becomes SignUp.
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // With no theme name set, the build flavor stands in as the theme; a theme name is
        // lower-cased, the flavor is used as it is.
        String theme = TextUtils.isEmpty(BelritoApplication.instance.themeName) ? BuildConfig.FLAVOR
                : BelritoApplication.instance.themeName.toLowerCase(Locale.ROOT);
        // E.g. "signUp" with theme "theme3" gives com.belrito.theme3.activity.Theme3SignUpActivity
        // and com.belrito.base.activity.CommonSignUpActivity.
        String themed = "com.belrito." + theme + ".activity." + Character.toUpperCase(theme.charAt(0)) + theme.substring(1) + cap + "Activity";
        String common = "com.belrito.base.activity.Common" + cap + "Activity";
        // themeFirst decides which of the two names is tried first; a class the app does not
        // contain moves on to the next name.
        for (String n : themeFirst ? new String[]{themed, common} : new String[]{common, themed}) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException ignored) {
            }
        }
        // null when neither class exists; Navigator.open and openChatOrLogin check for it before
        // starting a screen.
        return null;
    }


    public static Integer getProductLimit() {
        // The same value as getCartLimit, 20 when no config sets one.
        return getCartLimit();
    }

    /** The product metafields the pre-order and size-chart settings read (owner PRODUCT). */
    public static List<CartModels.MetafieldIdentifier> getProductReferences() {
        List<CartModels.MetafieldIdentifier> ids = new ArrayList<>();
        // Each setting is the text of a JSON array; an empty or missing one adds nothing.
        addReferences(ids, FeatureFlags.getConfigValue("pre-order", "preOrders"));
        addReferences(ids, FeatureFlags.getConfigValue("sizechart", "sizeCharts"));
        model.Shop shop = BasketRepository.getThemeConfig(io.realm.Realm.getDefaultInstance()) == null ? null
                : BasketRepository.getThemeConfig(io.realm.Realm.getDefaultInstance()).getShop();
        // Theme tabs of type PAGEREF_METAFIELD add their page's namespace and key without the
        // ownerType test the settings get. Duplicates are kept, so a metafield named twice appears
        // twice.
        for (model.Shop.Tab tab : shop == null ? new ArrayList<model.Shop.Tab>() : shop.getTabs()) {
            if ("PAGEREF_METAFIELD".equals(tab.getType())) ids.add(new CartModels.MetafieldIdentifier(tab.getPage().getNamespace(), tab.getPage().getKey()));
        }
        return ids;
    }

    static void addReferences(List<CartModels.MetafieldIdentifier> ids, String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // An item's own metafield and the metafields of its sources with sourceType
                // metafield are all considered; other source types are skipped.
                addReference(ids, item.optJSONObject("metafield"));
                JSONArray sources = item.optJSONArray("sources");
                for (int j = 0; sources != null && j < sources.length(); j++) {
                    JSONObject source = sources.getJSONObject(j);
                    if ("metafield".equals(source.optString("sourceType"))) addReference(ids, source.optJSONObject("metafield"));
                }
            }
        } catch (JSONException e) {
            // A malformed array or item stops reading that setting at the point of failure, but
            // the references already added stay in ids.
            Log.w("ShopUtils", "bad metafield settings", e);
        }
    }

    static void addReference(List<CartModels.MetafieldIdentifier> ids, JSONObject m) {
        // Only PRODUCT owners are kept, in any letter case; e.g. ownerType "product" adds its
        // namespace and key, while VARIANT adds nothing. A missing namespace or key becomes an
        // empty string.
        if (m != null && "PRODUCT".equalsIgnoreCase(m.optString("ownerType")))
            ids.add(new CartModels.MetafieldIdentifier(m.optString("namespace"), m.optString("key")));
    }

    /** The chosen pick-up location's handle, as the web checkout's pick-up radio names it. */
    public static String getPickUpHandle() {
        // Returns the stored pickup id itself; null when none is chosen.
        return getSelectedPickupId();
    }

    public static String getSelectedPickupId() {
        return prefs().getString("selectedPickupId", null);
    }

    public static void setSelectedPickup(PickupLocation location) {
        // location must not be null, and only its id is stored.
        prefs().edit().putString("selectedPickupId", location.getId()).apply();
    }

    public static void clearSelectedPickup() {
        prefs().edit().remove("selectedPickupId").apply();
    }

    /** A page around an HTML fragment, scaled to the device and in the system font of the context. */
    public static String buildHtml(Context context, String body) {
        // scaledDensity divided by density is the user's font scale; e.g. a scale of 1.3 gives 16
        // × 1.3 = 20.8, cut to 20px, and a scale of 1.0 gives 16px.
        float size = context.getResources().getDisplayMetrics().scaledDensity / context.getResources().getDisplayMetrics().density;
        // The body is inserted as it is, so it must already be HTML.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{font-family:sans-serif;font-size:" + (int) (16 * size) + "px}</style></head><body>"
                + body + "</body></html>";
    }

    public static String buildHtmlPage(String body) {
        return buildHtml(BelritoApplication.instance, body);
    }

    public static String getLanguageCode(Context context) {
        return getLanguageCode();
    }

    public static String getLanguageDisplayName(String code) {
        // The language is named in its own language, e.g. "fr" gives Français and "de" gives
        // Deutsch; code must not be null.
        return capitalize(new Locale(code).getDisplayLanguage(new Locale(code)));
    }

    public static String capitalize(String text) {
        // null or empty gives "", never null; only the first character changes, and Locale.ROOT
        // keeps the result the same in every device language.
        return TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    public static boolean hasMultipleCurrencies() {
        // Needs more than one currency; with one or none there is nothing to switch between.
        return BelritoApplication.instance.currencies.size() > 1;
    }

    public static boolean isCurrencySelectionEnabled() {
        return hasMultipleCurrencies();
    }

    public static boolean isMultiStoreEnabled() {
        return BelritoApplication.instance.multiStoreEnabled;
    }

    /** Keeps the chosen currency for this and later sessions. */
    public static void saveCountryCurrency(app.models.CurrencyModel currency) {
        BelritoApplication.instance.setSelectedCurrency(currency);
        // The currency is set on the application for this session and written three ways: its
        // code, its country and the whole object as Gson JSON under currentCurrency.
        prefs().edit().putString("currencyCode", currency.code).putString("countryCode", currency.countryCode)
                .putString("currentCurrency", new com.google.gson.Gson().toJson(currency)).apply();
    }

    /** Whether the basket holds items. */
    public static boolean hasSavedItems() {
        // Looks at cartQuantities in memory, not at the stored basket.
        return !BelritoApplication.instance.cartQuantities.isEmpty();
    }

    /** Forgets the checkout, whose prices are in the old currency. */
    public static void clearCurrencyData() {
        BelritoApplication.instance.checkout = null;
        // Both the in-memory checkout and its stored id are removed, so getLastCheckoutId returns
        // an empty string afterwards.
        prefs().edit().remove("lastCheckoutId").apply();
    }

    /** Starts the app again from the launcher. */
    public static void restartApp(android.app.Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the launcher screen
        // starts alone; finish then closes the calling activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static android.app.AlertDialog createProgressDialog(Context context) {
        // Not cancelable, so Back and taps outside leave it up; whoever shows it must dismiss it.
        return new android.app.AlertDialog.Builder(context).setView(new android.widget.ProgressBar(context)).setCancelable(false).create();
    }

    /** Asks before leaving the app from the main screen. */
    public static void handleExit(android.app.Activity activity) {
        // Only OK finishes the activity; Cancel has no listener and just closes the dialog.
        new android.app.AlertDialog.Builder(activity).setMessage(com.belrito.R.string.exit_alert_message)
                .setPositiveButton(com.belrito.R.string.button_title_ok, (d, w) -> activity.finish())
                .setNegativeButton(com.belrito.R.string.button_title_cancel, null).show();
    }

    /** The shop's font in the given weight (e9.FontWeight name). */
    public static android.graphics.Typeface getFont(Context context, String weight) {
        app.models.ThemeConfig theme = BasketRepository.getThemeConfig(Realm.getDefaultInstance());
        // The theme's font name is lower-cased and used as a family name, with sans-serif when
        // none is set; e.g. font "Serif" with weight MEDIUM asks for serif-medium.
        String family = theme == null || TextUtils.isEmpty(theme.font) ? "sans-serif" : theme.font.toLowerCase(Locale.ROOT);
        // Only the exact weight MEDIUM picks the -medium family; any other weight, null included,
        // gives the regular one.
        return android.graphics.Typeface.create("MEDIUM".equals(weight) ? family + "-medium" : family, android.graphics.Typeface.NORMAL);
    }

    /** Colours the status bar with the theme's primary colour. */
    public static void setUpTheme(android.app.Activity activity) {
        app.models.ThemeConfig theme = BasketRepository.getThemeConfig(Realm.getDefaultInstance());
        if (theme != null && !TextUtils.isEmpty(theme.primaryColor)) {
            // primaryColor must be a string Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; with no theme or colour the status bar is left as it is.
            activity.getWindow().setStatusBarColor(android.graphics.Color.parseColor(theme.primaryColor));
        }
    }

    /** Opens the chat, or the login screen when no customer is signed in. */
    public static void openChatOrLogin(android.app.Activity activity) {
        // loggedIn is a Boolean, so null counts as signed out, just as false does.
        Class screen = getActivityClass(Boolean.TRUE.equals(BelritoApplication.instance.loggedIn) ? "chat" : "login", false);
        if (screen != null) activity.startActivity(new Intent(activity, screen));
    }

    /** The screen fragment of a name, e.g. "product" (the theme's category list): the theme's own, else the common one; null when neither exists. */
    public static com.belrito.base.fragment.BaseFragment createFragment(String name, boolean themeFirst, Context context, android.os.Bundle args) {
        // allCollection does not follow the naming rule; its class depends on the theme's
        // allCollectionType instead.
        if ("allCollection".equals(name)) return (com.belrito.base.fragment.BaseFragment) allCollectionFragment(args);
        // For "product" the themed class is named after Category while the common one keeps
        // Product. With theme theme3 this tries com.belrito.theme3.fragment.Theme3CategoryFragment
        // and com.belrito.base.fragment.CommonProductFragment.
        String cap = "product".equals(name) ? "Category" : capitalize(name);
        String theme = TextUtils.isEmpty(BelritoApplication.instance.themeName) ? BuildConfig.FLAVOR
                : BelritoApplication.instance.themeName.toLowerCase(Locale.ROOT);
        String themed = "com.belrito." + theme + ".fragment." + capitalize(theme) + cap + "Fragment";
        String common = "com.belrito.base.fragment.Common" + capitalize(name) + "Fragment";
        for (String n : themeFirst ? new String[]{themed, common} : new String[]{common, themed}) {
            try {
                // The class needs a public no-argument constructor; any reflective failure moves
                // on to the next name.
                com.belrito.base.fragment.BaseFragment fragment = (com.belrito.base.fragment.BaseFragment) Class.forName(n).getDeclaredConstructor().newInstance();
                // args, which may be null, is attached before returning, so the fragment can read
                // it once it is added.
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    /** Shows the backend's app messages not shown yet, once each: they are marked read (kept over restarts). */
    public static void processPendingPopups(android.app.Activity activity) {
        Realm realm = Realm.getDefaultInstance();
        // Only messages whose k is false are listed; each one shown gets k set to true, so later
        // calls skip it.
        for (app.models.AppMessage message : realm.where(app.models.AppMessage.class).equalTo("k", false).findAll()) {
            // Messages skipped because the activity is finishing or because i is empty keep k
            // false, so a later call tries them again.
            if (activity.isFinishing() || TextUtils.isEmpty(message.i)) continue;
            new AlertDialogHelper(activity).o(message.i, activity.getString(com.belrito.R.string.button_title_ok), null, true);
            // The flag is written in its own transaction for each message, right after its dialog
            // is requested.
            realm.beginTransaction();
            message.k = true;
            realm.commitTransaction();
        }
    }

    public static android.graphics.Typeface getStringResId(Context context, String weight) {
        return getFont(context, weight);
    }

    public static void showExitDialog(android.app.Activity activity) {
        handleExit(activity);
    }

    public static void openScan(android.app.Activity activity) {
        // Restarts from the launcher, exactly as restartApp does.
        restartApp(activity);
    }

    public static void unsubscribeNotifications() {
        // Does exactly what resetStoreData does: it wipes the preferences except the chosen store
        // and empties the session lists.
        resetStoreData();
    }

    public static void clearCheckout() {
        clearCurrencyData();
    }

    public static android.graphics.Typeface getTypeface(Context context, String weight) {
        return getFont(context, weight);
    }

    public static String formatTitle(String title) {
        // Returns the title unchanged, null included.
        return title;
    }

    /** A price with two decimals and its currency code, e.g. 20.00 USD; null without a price. */
    public static String formatPrice(String price, String currency) {
        if (TextUtils.isEmpty(price)) return null;
        // The price goes through parseDoubleSafe, so text like "abc" prints as 0.00. Locale.US
        // keeps the dot as the decimal separator; e.g. "19.5" with EUR gives 19.50 EUR, and with
        // no currency just 19.50.
        return String.format(Locale.US, "%.2f", parseDoubleSafe(price)) + (TextUtils.isEmpty(currency) ? "" : " " + currency);
    }

    public static int getThemeColor() {
        app.models.ThemeConfig theme = BasketRepository.getThemeConfig(Realm.getDefaultInstance());
        // Black when there is no theme or colour; a set colour must suit Color.parseColor.
        return theme == null || TextUtils.isEmpty(theme.primaryColor) ? android.graphics.Color.BLACK : android.graphics.Color.parseColor(theme.primaryColor);
    }

    public static int getPrimaryColor() {
        return getThemeColor();
    }

    public static int getButtonTextColor() {
        // Always white, whatever the theme colour; getThemeTextColor chooses between black and
        // white by brightness instead.
        return android.graphics.Color.WHITE;
    }

    public static void tintBackground(android.view.View view, int color) {
        // mutate() gives this view its own drawable state, so the tint does not reach other views
        // sharing the same drawable; a view with no background is left alone.
        if (view.getBackground() != null) view.getBackground().mutate().setTint(color);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel; e.g. 16dp at density 2.75 is 44px, and 1dp at 1.5 is 2px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean hasCountdown(String collectionId) {
        // Searches the application's countdowns list, which must not be null.
        return getCountdown(BelritoApplication.instance.countdowns, collectionId) != null;
    }

    public static app.models.Countdown getCountdown(List<app.models.Countdown> countdowns, String collectionId) {
        for (app.models.Countdown countdown : countdowns) {
            // The first countdown with an equal collectionId wins; entries without an id are
            // skipped, and a null argument never matches.
            if (countdown.collectionId != null && countdown.collectionId.equals(collectionId)) return countdown;
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A product whose only variant is Shopify's "Default Title" has no options to choose. */
    public static boolean shouldHideVariants(model.Product product) {
        List<model.ProductModel> variants = product.getVariants();
        // True only for exactly one variant whose first selected option has the value Default
        // Title; a variant with no options, or two variants, keeps the chooser.
        return variants.size() == 1 && !variants.get(0).getSelectedOptions().isEmpty()
                && "Default Title".equals(variants.get(0).getSelectedOptions().get(0).getValue());
    }

    public static List<QueryFragment> getQueryContext() {
        return directives();
    }

    public static Long extractNumericId(CheckoutHelper id) {
        // Throws NumberFormatException when the last segment is not a whole number.
        return Long.valueOf(toNumericId(id.id));
    }

    /** Briefly tints a view in the theme colour to draw the eye to it. */
    public static void flashBackground(android.view.View view) {
        android.graphics.drawable.Drawable old = view.getBackground();
        // The mask keeps the colour's RGB and cuts its alpha to at most 0x33; e.g. opaque red
        // FFFF0000 becomes 33FF0000, a faint tint.
        view.setBackgroundColor(getThemeColor() & 0x33FFFFFF);
        // The old drawable is put back after 600 ms.
        view.postDelayed(() -> view.setBackground(old), 600);
    }

    public static void setViewBackgroundColor(android.view.View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Black or white, whichever reads better on the theme colour. */
    public static int getThemeTextColor() {
        int c = getThemeColor();
        // A weighted brightness from 0 to 255, with weights that add up to 1000; above 150 gets
        // black text. Pure red gives 255×299/1000 = 76, so white; yellow gives (76245+149685)/1000
        // = 225, so black.
        return (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000 > 150
                ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
    }

    /** The numeric part of a storefront id, plain ("gid://shopify/Collection/4001") or base64-encoded. */
    public static String formatId(String id) {
        // null or empty comes back as it is.
        if (TextUtils.isEmpty(id)) return id;
        String gid = id;
        if (!id.startsWith("gid://")) {
            try {
                gid = AppUtils.decodeBase64Gid(id);
            } catch (IllegalArgumentException e) {
                return id;
            }
        }
        // Text that decodes to something other than a gid also returns the original id.
        return gid.startsWith("gid://") ? gid.substring(gid.lastIndexOf('/') + 1) : id;
    }

    /** Whether the collection is in the countdown list (its header shows the countdown, not quick sort). */
    public static boolean isInList(String collectionId) {
        // Same test as hasCountdown.
        return hasCountdown(collectionId);
    }

    /** Posts the task to the handler's thread. */
    public static void postToMainThread(android.os.Handler handler, Runnable task) {
        // Runs on the thread of the handler's looper, which need not be the main one.
        handler.post(task);
    }

    /** On the main thread, registers the push token with the backend under a token from the push service's own authentication. */
    public static void postToMainThread(String accessToken, ApiCallback<Void> callback) {
        // Makes a new Handler on the main looper on each call; registerDevice runs there later, so
        // this returns before anything is sent.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> registerDevice(accessToken, callback));
    }

    /** Tints the drawable with the colour. */
    public static void tintDrawable(android.content.Context context, android.graphics.drawable.Drawable drawable, int color, int mode) {
        // SRC_IN keeps the drawable's shape and replaces its colours with color; a null drawable
        // is ignored.
        if (drawable != null) drawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /** The product screen's add-to-cart: the chosen variant in the chosen amount, or a pointer at the variant chooser. */
    public static void handleVariantClick(android.app.Activity activity, android.widget.TextView addToCartText, model.Product product, android.widget.TextView amountText,
            com.belrito.base.CommonVariant variant, com.airbnb.lottie.LottieAnimationView animation, androidx.core.widget.NestedScrollView scroll,
            android.view.ViewGroup variantBackground, String screen) {
        model.ProductModel chosen = variant.selectedVariant;
        // With no variant chosen, the screen scrolls to the chooser and flashes it instead of
        // adding anything.
        if (chosen == null) {
            scroll.smoothScrollTo(0, variantBackground.getTop());
            flashBackground(variantBackground);
            return;
        }
        // Out of stock opens the notify-me flow at its first, unconfirmed step.
        if (!com.belrito.base.CommonVariant.inStock(chosen)) {
            showNotifyMeDialog(activity, chosen, product, false);
            return;
        }
        // amountText must hold a whole number; any other text throws NumberFormatException before
        // anything is added.
        int quantity = Integer.parseInt(amountText.getText().toString());
        // The cart is updated before tracking and the animation, so the animation plays only after
        // addToCart has returned.
        BelritoApplication.instance.addToCart(chosen.getVariantId(), quantity);
        AnalyticsTracker.getInstance().trackAddToCart(chosen, quantity, screen);
        animation.setVisibility(android.view.View.VISIBLE);
        animation.playAnimation();
    }

    /** The quick-add sheet's add-to-cart: the chosen variant in the chosen amount; the sheet shown under the screen's tag then closes. */
    public static void handleVariantClick(com.belrito.base.activity.BelritoBaseActivity activity, model.Product product, com.belrito.base.CommonVariant variant,
            android.view.View anchor, String productId, int quantity, android.view.View scroll, android.view.View variantBackground, String screen) {
        model.ProductModel chosen = variant.selectedVariant;
        // Here, with no variant chosen, the method just returns and the sheet shows no hint.
        if (chosen == null) return;
        if (!com.belrito.base.CommonVariant.inStock(chosen)) {
            showNotifyMeDialog(activity, chosen, product, false);
            return;
        }
        BelritoApplication.instance.addToCart(chosen.getVariantId(), quantity);
        AnalyticsTracker.getInstance().trackAddToCart(chosen, quantity, screen);
        // The sheet is found by the screen tag, so it must have been shown under that same name;
        // any other fragment under the tag is ignored.
        androidx.fragment.app.Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(screen);
        if (sheet instanceof com.belrito.base.fragment.QuickAddToCartBottomSheetFragment) {
            ((com.belrito.base.fragment.QuickAddToCartBottomSheetFragment) sheet).onAddedToCart();
        }
    }

    /** A list cell's add-to-cart: the product is loaded again behind a loading dialog, then added (AlertDialogCallback, VisitedUrlChecker). */
    public static void addVariantToCart(android.content.Context context, model.Product product, int position, String[] options, String screen) {
        // Shown before the fetch starts, and it cannot be cancelled; AlertDialogCallback gets the
        // dialog along with the fetch result.
        android.app.AlertDialog dialog = createLoadingDialog(context);
        dialog.show();
        // The plain product id is turned into a Product gid first; an id already in gid form
        // passes unchanged.
        app.shopify.AppInitializer.fetchProductById(new app.graphql.CheckoutHelper(encodeProductId(product.getId())),
                new AlertDialogCallback(context, dialog, product, position, options, screen));
    }

    public static boolean isValidEmail(String email) {
        // An empty or null email is invalid before the pattern is even tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Notify me for a variant out of stock: first the e-mail to write to (the stored one offered), whose
     * confirm button stores it and comes back here confirmed; confirmed, the request is recorded and told.
     */
    public static void showNotifyMeDialog(android.app.Activity activity, model.ProductModel variant, model.Product product, boolean emailConfirmed) {
        String email = BelritoApplication.instance.preferences.getString("email", "");
        // The name adds the variant title when there is one, e.g. Shirt with Red / M gives Shirt
        // Red / M.
        String name = TextUtils.isEmpty(variant.variantTitle) ? product.getTitle() : product.getTitle() + " " + variant.variantTitle;
        // The confirmed call only tracks NOTIFY_ME_CLICKED and shows a message with the stored
        // email; it opens no input.
        if (emailConfirmed) {
            AnalyticsTracker.getInstance().trackAction(variant.getVariantId(), analytics.AnalyticsEvent.CheckoutType.NOTIFY_ME_CLICKED.toString());
            new AlertDialogHelper(activity).showMessageDialog(activity.getString(com.belrito.R.string.notify_me_confirmed, email, name),
                    activity.getString(com.belrito.R.string.button_title_ok), null, true);
            return;
        }
        // The first call tracks NOTIFY_ME_OPENED, then builds the form with the stored email
        // already filled in.
        AnalyticsTracker.getInstance().trackAction(variant.getVariantId(), analytics.AnalyticsEvent.CheckoutType.NOTIFY_ME_OPENED.toString());
        android.view.View view = android.view.LayoutInflater.from(activity).inflate(com.belrito.R.layout.dialog_notify_me, null);
        ((android.widget.TextView) view.findViewById(com.belrito.R.id.notifyMeMessage)).setText(activity.getString(com.belrito.R.string.notify_me_message, name));
        com.belrito.base.view.BelritoEditText input = view.findViewById(com.belrito.R.id.notifyMeEmail);
        input.setText(email);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(activity.getString(com.belrito.R.string.notify_me_title)).setView(view).create();
        // The button is wired after the dialog is created, so the listener can be handed the
        // dialog itself along with the field and the old email.
        view.findViewById(com.belrito.R.id.notifyMeButton).setOnClickListener(
                new EmailConfirmClickListener(new AlertDialogHelper(activity), input, email, variant, product, dialog));
        dialog.show();
    }

    public static boolean hasPathSegment(Uri uri, String segment) {
        // Compares whole segments, so a path with products matches "products" but not "product".
        return uri.getPathSegments().contains(segment);
    }

    /** Keeps the last checkout's id in the preferences. */
    public static void saveCheckoutId(String id) {
        // getLastCheckoutId reads this key back, and clearCurrencyData removes it.
        prefs().edit().putString("lastCheckoutId", id).apply();
    }

    public static List<QueryFragment> getLocalizationContext() {
        return directives();
    }

    /** Off by default; set (e.g. http://127.0.0.1:8080), third-party service requests go to that host with their path and query. */
    public static String hostOverride = System.getProperty("belrito.hostOverride");

    public static String overrideHost(String url) {
        // hostOverride is read from the system property when the class loads and is checked on
        // every call; unset or empty returns the url unchanged.
        if (TextUtils.isEmpty(hostOverride)) return url;
        Uri uri = Uri.parse(url);
        // The original scheme, host and port are replaced; the path and query stay in encoded form
        // and any fragment is dropped. E.g. path /v1/x with query a=1 becomes hostOverride +
        // /v1/x?a=1.
        return hostOverride + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }

    /** The storefront web address in the app's language (Shopify's locale parameter) when asked. */
    public static String localizeUrl(String url, boolean withLocale) {
        // appendQueryParameter adds locale even when the url already has one, so the url should
        // carry none.
        return withLocale ? android.net.Uri.parse(url).buildUpon().appendQueryParameter("locale", getLanguageCode()).build().toString() : url;
    }

    /** Opens the dialer on the number. */
    public static void callPhone(android.app.Activity activity, dialog.ActionListener listener, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the number
        // follows tel: as it was given.
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone)));
    }

    /** A storefront article link (/blogs/<blog>/<article>) opens the article's screen once it is loaded; any other blog link opens outside the app. */
    public static void openBlogPost(android.net.Uri url, Context context, Boolean flag) {
        List<String> path = url.getPathSegments();
        android.content.Intent outside = new android.content.Intent(android.content.Intent.ACTION_VIEW, url);
        // Fewer than three path segments cannot name both a blog and an article, so the link opens
        // outside; the first segment itself is not checked.
        if (path.size() < 3) {
            context.startActivity(outside);
            return;
        }
        // Segment 1 is the blog handle and segment 2 the article handle. The answer is posted to
        // the main looper before either screen starts, and on success results[0] must be the
        // article id string.
        app.shopify.ShopifyCheckoutApi.fetchArticleByHandle(path.get(1), path.get(2), (success, results) ->
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> context.startActivity(success
                        ? new android.content.Intent(context, com.belrito.base.activity.BlogArticleDetailActivity.class).putExtra("articleId", (String) results[0]) : outside)));
    }

    /** The all-collections screen of the theme's type (1 to 4; 1 when none is set). */
    public static androidx.fragment.app.Fragment allCollectionFragment(android.os.Bundle args) {
        // Reads the ThemeConfig directly from the default Realm, not through BasketRepository.
        app.models.ThemeConfig theme = Realm.getDefaultInstance().where(app.models.ThemeConfig.class).findFirst();
        // A null allCollectionType gives 1; e.g. 3 loads AllCollectionType3Fragment, and a value
        // with no such class gives null.
        int type = theme == null || theme.allCollectionType == null ? 1 : theme.allCollectionType;
        try {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) Class.forName("com.belrito.base.fragment.AllCollectionType" + type + "Fragment").getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void hideKeyboard(android.app.Activity activity) {
        // With a null activity or no focused view there is no window token to hide from, so
        // nothing happens.
        android.view.View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null) return;
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static String decodeBase64Gid(String id) {
        return AppUtils.decodeBase64Gid(id);
    }
    /** The step that last failed, kept so a later retry knows what to do again (null when none). */
    public static String lastAction;

    public static void setLastAction(String action) {
        lastAction = action;
    }

    /** Forgets the checkout after the named step failed, so the next attempt starts afresh. */
    public static void clearCheckoutState(String action) {
        // Records the step first, then clearCheckout drops the checkout and its stored id.
        setLastAction(action);
        clearCheckout();
    }

    /** The variant gid of an id in either form. */
    public static String encodeVariantId(String id) {
        return id == null || id.startsWith("gid://") ? id : "gid://shopify/ProductVariant/" + id;
    }

    public static String toVariantGid(String id) {
        return encodeVariantId(id);
    }

    public static String encodeProductId(String id) {
        return toProductGid(id);
    }

    /** A spinner dialog shown while a request runs. */
    public static android.app.AlertDialog createLoadingDialog(Context context) {
        return createProgressDialog(context);
    }

    /** Shows the soft keyboard, or hides it when it is shown. */
    public static void toggleKeyboard(android.app.Activity activity) {
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
    }

    /** Opens the search screen; a collection name narrows the search to that collection. */
    public static void openSearch(Context context, String cornerType, String query, String collectionName, String collectionId, String sortKey, String type) {
        Intent intent = new Intent(context, searchScreen());
        // A collection id wins over a name; the name is looked up only when the id is null, and a
        // miss leaves categoryId null.
        app.model.Collection2 collection = collectionId != null ? BasketRepository.getCollection(collectionId)
                : collectionName == null ? null : BasketRepository.getCategoryByName(Realm.getDefaultInstance(), collectionName);
        // menuName carries the collection name even when no collection was found.
        intent.putExtra("cornerType", cornerType).putExtra("query", query).putExtra("type", type).putExtra("sortKey", sortKey)
                .putExtra("categoryId", collection == null ? null : collection.getId()).putExtra("menuName", collectionName);
        context.startActivity(intent);
    }

    /** The search screen: with a search provider or predictive search on, the provider's one, else the search-filter screen. */
    public static Class searchScreen() {
        boolean provider = FeatureFlags.isSearchIntegrationEnabled() || FeatureFlags.usePredictiveSearch();
        // With either flag on, getActivityClass tries the theme's search screen first and may
        // return null when neither class exists; otherwise the common filter screen is used.
        return provider ? getActivityClass("search", true) : com.belrito.base.activity.CommonSearchFilterActivity.class;
    }

    /** Starts the prepared search intent with the list's name, id, filters and sort. */
    public static void startSearchActivity(Context context, String name, String id, ArrayList filters, app.model.ApiResult sort, String sortKey, Intent intent) {
        // The ApiResult sort is stored under sortKey and the key string under sortKeyName, while
        // openSearch puts a String under sortKey, so readers of that extra must handle both types.
        intent.putExtra("menuName", name).putExtra("menuId", id).putExtra("filters", filters).putExtra("sortKey", sort).putExtra("sortKeyName", sortKey);
        context.startActivity(intent);
    }
}
