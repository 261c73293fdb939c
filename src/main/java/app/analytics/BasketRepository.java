package app.analytics;

import android.content.Context;

import com.belrito.BelritoApplication;

import java.util.List;

import app.models.AppConfig;
import app.models.FeatureFlags;
import app.models.CollectionModel;
import app.models.Customer;
import app.models.Language;
import app.models.MenuData;
import app.models.MenuItem;
import model.Product;
import app.models.ShopConfig;
import app.models.Showcase;
import app.models.ShowcaseItem;
import app.models.ShowcaseTab;
import app.models.ShowcaseTabItem;
import app.models.ThemeConfig;
import app.shopify.ResultCallback3;
import io.realm.Realm;
import io.realm.RealmResults;

/** The app's Realm reads and writes: stored config, customer, products and collections. */
public class BasketRepository {

    public static AppConfig getAppSettings(Realm realm) {
        return realm.where(AppConfig.class).findFirst();
    }


    public static AppConfig forRealm(Realm realm) {
        return getAppSettings(realm);
    }

    public static ShopConfig getSettings(Realm realm) {
        return realm.where(ShopConfig.class).findFirst();
    }

    public static ShopConfig getShopConfig(Realm realm) {
        return getSettings(realm);
    }

    public static ShopConfig shopSettings(Realm realm) {
        return getSettings(realm);
    }


    public static ShopConfig getStoreSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfig findConfig(Realm realm) {
        return getAppSettings(realm);
    }

    public static AppConfig getConfig(Realm realm) {
        return getAppSettings(realm);
    }

    public static ThemeConfig getThemeConfig(Realm realm) {
        return realm.where(ThemeConfig.class).findFirst();
    }

    public static Customer getUser(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    public static Showcase findShowcase(Realm realm, String id) {
        return realm.where(Showcase.class).equalTo("id", id).findFirst();
    }

    public static Customer getCurrentUser(Realm realm) {
        return getUser(realm);
    }

    public static Customer customer(Realm realm) {
        return getUser(realm);
    }


    public static RealmResults<Product> getFavorites(Realm realm) {
        return realm.where(Product.class).equalTo("favorite", true).findAll();
    }


    @SuppressWarnings("unchecked")
    public static <T> T findProduct(Realm realm, String id) {
        return (T) realm.where(Product.class).equalTo("id", id).findFirst();
    }


    public static <T> T findProduct(String id) {
        return findProduct(Realm.getDefaultInstance(), id);
    }

    /** A stored product by its id or handle. */
    public static Product B(String key) {
        Realm realm = Realm.getDefaultInstance();
        Product p = findProduct(realm, ShopUtils.toProductGid(key));
        return p != null ? p : realm.where(Product.class).equalTo("handle", key).findFirst();
    }

    public static Product getProductByHandle(Realm realm, String handle) {
        return realm.where(Product.class).equalTo("handle", handle).findFirst();
    }

    public static void setLanguage(String lang) {
        ShopUtils.prefs().edit().putString("languageCode", lang).apply();
    }


    public static void setLanguageChanged(boolean changed) {
        ShopUtils.prefs().edit().putBoolean("languageChanged", changed).apply();
    }


    /** Saves one object (e.g. the quick actions). */
    public static void save(Object object) {
        saveAll(java.util.Collections.singletonList(object), null);
    }

    static void saveAll(List<?> objects, ResultCallback3 callback) {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.isInTransaction()) realm.commitTransaction();
            realm.beginTransaction();
            for (Object o : objects) {
                // A product stored again keeps its favourite mark (the stored favourites' ids).
                if (o instanceof Product) ((Product) o).favorite = com.belrito.BelritoApplication.instance.getFavoriteIndexes().containsKey(ShopUtils.toProductGid(((Product) o).getId()));
                realm.insertOrUpdate(o);
            }
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) realm.cancelTransaction();
            if (callback != null) callback.onResult(false);
            return;
        }
        if (callback != null) callback.onResult(true, objects);
    }

    /** With translation on, the product's title, description and variant names come in the app's language (ProductJsonCallback); MainThreadCallback3 stores it, then the callback hears. */
    public static void addProduct(Product product, ResultCallback3 callback) {
        if (!WeglotTranslator.isTranslationEnabled()) {
            saveAll(java.util.Collections.singletonList(product), callback);
            return;
        }
        java.util.ArrayList<translation.JsonUpdate> items = new java.util.ArrayList<>();
        productText(items, "keyName", 0, 0, product.title);
        productText(items, "keyDesc", 0, 0, product.description);
        for (int i = 0; i < product.getVariantTypes().size(); i++) productText(items, "keyVariantType", i, 0, product.getVariantTypes().get(i).getName());
        for (int i = 0; i < product.getModels().size(); i++) {
            for (int j = 0; j < product.getModels().get(i).getVariantInfos().size(); j++) {
                productText(items, "keyVariantInfo", i, j, product.getModels().get(i).getVariantInfos().get(j).getName());
            }
        }
        WeglotTranslator.translate(items, new ProductJsonCallback(items, product, new MainThreadCallback3(new app.shopify.CallbackAdapter(callback), product)));
    }

    static void productText(List<translation.JsonUpdate> items, String field, int variantIndex, int infoIndex, String text) {
        if (text == null || text.isEmpty()) return;
        translation.JsonUpdate item = new translation.JsonUpdate();
        item.type = "product";
        item.field = field;
        item.variantIndex = variantIndex;
        item.infoIndex = infoIndex;
        item.value = text;
        items.add(item);
    }

    public static void saveProducts(List<?> products, ResultCallback3 callback) {
        translateProducts(products, callback);
    }

    /** With translation on, the listed products' titles come in the app's language (ListSyncCallback) before they are stored. */
    static void translateProducts(List<?> products, ResultCallback3 callback) {
        if (!WeglotTranslator.isTranslationEnabled() || products.isEmpty()) {
            saveAll(products, callback);
            return;
        }
        List<String> titles = new java.util.ArrayList<>();
        for (Object p : products) titles.add(((Product) p).title);
        java.util.ArrayList<translation.JsonUpdate> items = WeglotTranslator.listItems("product", "keyName", titles);
        WeglotTranslator.translate(items, new ListSyncCallback(items, products, new app.shopify.ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                saveAll(products, callback);
            }
        }));
    }

    public static void addProducts(List<?> products, ResultCallback3 callback) {
        saveAll(products, callback);
    }

    public static void loadProducts(List<?> products, ResultCallback3 callback) {
        translateProducts(products, callback);
    }

    public static void loadAll(List<?> collections, ResultCallback3 callback) {
        saveAll(collections, callback);
    }

    public static void saveCategories(List<?> categories) {
        saveAll(categories, null);
    }

    public static void saveCategories(List<?> categories, ResultCallback3 callback) {
        saveAll(categories, callback);
    }

    public static void addItems(List<?> categories, ResultCallback3 callback) {
        saveAll(categories, callback);
    }

    /** Stores the customer's access token and its expiry (on a new customer row when none is stored yet). */
    public static void saveAccessToken(Realm realm, String token, java.util.Date expiresAt) {
        Customer customer = getUser(realm);
        if (customer == null) {
            customer = new Customer();
        } else {
            // The stored customer changes inside a write transaction, which saveAll commits.
            realm.beginTransaction();
        }
        customer.accessToken = token;
        customer.expiresAt = expiresAt;
        saveAll(java.util.Collections.singletonList(customer), null);
    }

    /** Stores the converted menus (with their children), which the following start-up steps and the menu screens read. */
    public static void saveMenus(List<MenuData> menus) {
        saveAll(menus, null);
    }

    public static void saveShowcases(List<Showcase> showcases) {
        saveAll(showcases, null);
    }


    /** Replaces the stored shop config, noting the language its data was loaded in (null on a first start). */
    public static void saveShopConfig(ShopConfig config, Realm realm) {
        config.setLanguage(ShopUtils.prefs().getString("languageCode", null));
        if (realm.isInTransaction()) realm.commitTransaction();
        realm.beginTransaction();
        realm.delete(ShopConfig.class);
        realm.insertOrUpdate(config);
        realm.commitTransaction();
        FeatureFlags.load(config.integrations);
        // The collections' countdown headers come with the countdown integration's settings.
        BelritoApplication.instance.countdowns.clear();
        String countdowns = FeatureFlags.getConfigValue("countdown", "countdowns");
        if (countdowns != null) java.util.Collections.addAll(BelritoApplication.instance.countdowns, new com.google.gson.Gson().fromJson(countdowns, app.models.Countdown[].class));
    }


    /** Clears stored data before new initial data: everything, or only the shop's config (and cached products unless kept). */
    public static void reset(Realm realm, Context context, boolean keepUser, boolean keepProducts) {
        if (realm.isInTransaction()) realm.commitTransaction();
        realm.beginTransaction();
        if (!keepUser) {
            realm.deleteAll();
        } else {
            for (Class<?> c : new Class<?>[]{AppConfig.class, ThemeConfig.class, MenuData.class, MenuItem.class, Language.class,
                    Showcase.class, ShowcaseItem.class, ShowcaseTab.class, ShowcaseTabItem.class, CollectionModel.class}) {
                realm.delete(c);
            }
            if (!keepProducts) {
                realm.delete(Product.class);
            }
        }
        realm.commitTransaction();
    }


    public static MenuItem findMenuItem(Realm realm, String id) {
        return realm.where(MenuItem.class).equalTo("id", id).findFirst();
    }

    /** Empties the basket: its quantities and the checkout built from it. */
    public static void resetBasket(Realm realm, Context context, boolean keepCheckout, boolean notify) {
        com.belrito.BelritoApplication app = com.belrito.BelritoApplication.instance;
        app.cartQuantities.clear();
        if (!keepCheckout) {
            app.checkout = null;
            ShopUtils.prefs().edit().remove("lastCheckoutId").apply();
        }
    }

    /** A stored collection by its id or its handle; null when none matches. */
    public static app.model.Collection2 findCategory(Realm realm, String idOrHandle) {
        app.model.Collection2 byId = getCollection(realm, idOrHandle);
        return byId != null ? byId : getCategoryByHandle(realm, idOrHandle);
    }

    public static model.ProductModel findVariant(Realm realm, String variantId) {
        return realm.where(model.ProductModel.class).equalTo("variantId", variantId).findFirst();
    }

    /** The basket's lines: the stored variants with a quantity in the basket, in basket order. */
    public static List<model.ProductModel> getBasketItems() {
        Realm realm = Realm.getDefaultInstance();
        List<model.ProductModel> lines = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, Integer> e : com.belrito.BelritoApplication.instance.cartQuantities.entrySet()) {
            model.ProductModel line = findVariant(realm, e.getKey());
            if (line != null && e.getValue() > 0) lines.add(line);
        }
        return lines;
    }

    public static void saveBasketLines(List<model.ProductModel> lines) {
        saveAll(lines, null);
    }

    public static void clearBasket(Realm realm, Context context, boolean keepCheckout, boolean notify) {
        resetBasket(realm, context, keepCheckout, notify);
    }

    public static AppConfig getAppConfig(Realm realm) {
        return getAppSettings(realm);
    }

    public static Product findByProductId(Realm realm, String id) {
        return findProduct(realm, id);
    }

    public static String getImageRatio() {
        ThemeConfig theme = getThemeConfig(Realm.getDefaultInstance());
        return theme == null ? null : theme.imageRatio;
    }

    /** A stored content page (the product info tabs', stored by PagesByIdsLoader), by its id. */
    public static Object findPage(String handle) {
        return getPageById(handle);
    }

    public static Object findTab(String handle) {
        return null;
    }

    /** A stored collection (by its id as given or as a plain gid) as the list screens read it; null when not stored. */
    public static app.model.Collection2 getCollection(Realm realm, String id) {
        if (id == null) return null;
        for (app.models.CollectionModel c : realm.where(app.models.CollectionModel.class).findAll()) {
            if (id.equals(c.id) || ShopUtils.formatId(id).equals(ShopUtils.formatId(c.id))) return new app.model.Collection2(c.id, c.title, c.handle);
        }
        return null;
    }

    public static app.model.Collection2 getCollection(String id) {
        return getCollection(Realm.getDefaultInstance(), id);
    }

    public static app.model.Collection2 findCollection(Realm realm, String id) {
        return getCollection(realm, id);
    }

    /** A stored collection by its handle; null when none has it. */
    public static app.model.Collection2 getCategoryByHandle(Realm realm, String handle) {
        app.models.CollectionModel c = handle == null ? null : realm.where(app.models.CollectionModel.class).equalTo("handle", handle).findFirst();
        return c == null ? null : new app.model.Collection2(c.id, c.title, c.handle);
    }

    /** A stored collection by its name; null when none has it. */
    public static app.model.Collection2 getCategoryByName(Realm realm, String name) {
        for (app.models.CollectionModel c : getCollections(realm)) {
            if (c.title != null && c.title.equalsIgnoreCase(name)) return new app.model.Collection2(c.id, c.title, c.handle);
        }
        return null;
    }

    /** The stored collections (each once) as the search filter lists them. */
    public static java.util.ArrayList<app.model.Collection2> getCategories(Realm realm) {
        java.util.ArrayList<app.model.Collection2> list = new java.util.ArrayList<>();
        for (app.models.CollectionModel c : getCollections(realm)) list.add(new app.model.Collection2(c.id, c.title, c.handle));
        return list;
    }

    public static app.models.MenuItem getMenu(Realm realm, String menuId) {
        return findMenuItem(realm, menuId);
    }

    public static AppConfig getListSettings(Realm realm) {
        return getAppSettings(realm);
    }

    public static ShopConfig getCategorySettings(Realm realm) {
        return getSettings(realm);
    }

    public static ShopConfig getShareSettings(Realm realm) {
        return getSettings(realm);
    }

    public static ShopConfig getShopSettings(Realm realm) {
        return getSettings(realm);
    }

    /**
     * Stores a page of blog articles and hands them on: (true, articles); with translation on, their titles and
     * texts come in the app's language first (BlogJsonCallback).
     */
    public static void saveArticles(io.realm.RealmList articles, app.shopify.ResultCallback2 callback) {
        app.shopify.ResultCallback2 save = new app.shopify.ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                Realm.getDefaultInstance().executeTransaction(r -> {
                    for (Object a : articles) r.insertOrUpdate(a);
                });
                callback.onResult(true, articles);
            }
        };
        if (!WeglotTranslator.isTranslationEnabled()) {
            save.onResult(true, articles);
            return;
        }
        List<String> titles = new java.util.ArrayList<>(), texts = new java.util.ArrayList<>();
        for (Object a : articles) {
            titles.add(((app.model.Blog) a).title);
            texts.add(((app.model.Blog) a).content);
        }
        java.util.ArrayList<translation.JsonUpdate> items = WeglotTranslator.listItems("blog", "keyName", titles);
        items.addAll(WeglotTranslator.listItems("blog", "keyDesc", texts));
        WeglotTranslator.translate(items, new BlogJsonCallback(items, articles, save));
    }

    public static java.util.List<app.model.Blog> getArticles(Realm realm) {
        return realm.where(app.model.Blog.class).findAll();
    }

    public static common.ContentPage getPageById(String id) {
        return Realm.getDefaultInstance().where(common.ContentPage.class).equalTo("pageId", id).findFirst();
    }

    public static void saveContentPage(common.ContentPage page) {
        save(page);
    }

    /** The shop's top menus as given (stored, replacing those with the same id). */
    public static void saveTopMenus(List<?> menus) {
        saveAll(menus, null);
    }

    /** The shop's contact links as given (stored, replacing those with the same id). */
    public static void saveContactLinks(List<?> links) {
        saveAll(links, null);
    }

    public static void saveCollections(List<?> collections) {
        saveAll(collections, null);
    }

    public static void saveCollectionData(List<?> collections) {
        saveAll(collections, null);
    }

    /** The stored collections by title, each once (the backend's categories and the storefront name them differently). */
    public static java.util.ArrayList<app.models.CollectionModel> getCollections(Realm realm) {
        java.util.LinkedHashMap<String, app.models.CollectionModel> byId = new java.util.LinkedHashMap<>();
        for (app.models.CollectionModel c : realm.where(app.models.CollectionModel.class).sort("title", io.realm.Sort.ASCENDING).findAll()) {
            byId.putIfAbsent(ShopUtils.formatId(c.id), c);
        }
        return new java.util.ArrayList<>(byId.values());
    }

    public static Product getProduct(Realm realm, String id) {
        return findProduct(realm, id);
    }

    /** The checkout's payment methods, kept for the session. */
    public static java.util.List paymentMethods;

    public static void savePaymentMethods(java.util.List methods) {
        paymentMethods = methods;
    }

    public static void setBasketItems(List<?> items) {
        saveBasketLines((List<model.ProductModel>) items);
    }
    /** The id of the checkout made from the basket, or null. */
    public static String getCheckoutId() {
        String id = ShopUtils.prefs().getString("lastCheckoutId", null);
        return android.text.TextUtils.isEmpty(id) ? null : id;
    }

    /** Forgets the gift-card lines stored for the checkout (they are stored again from its new state). */
    public static void clearCheckout(String checkoutId) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) realm.commitTransaction();
        realm.beginTransaction();
        realm.delete(data.CartModel.class);
        realm.commitTransaction();
    }

    public static List<Product> getAllProducts(Realm realm) {
        return realm.where(Product.class).findAll();
    }

    public static List<Product> getProductsByIds(Realm realm, List<String> ids) {
        List<Product> products = new java.util.ArrayList<>();
        for (String id : ids) {
            Product product = findProduct(realm, id);
            if (product != null) products.add(product);
        }
        return products;
    }

    /** The stored product of a basket variant, or null. */
    public static Product getProductByVariantId(String variantId) {
        model.ProductModel variant = findVariant(Realm.getDefaultInstance(), variantId);
        return variant == null ? null : findProduct(Realm.getDefaultInstance(), variant.getProductId());
    }

    public static model.ProductModel getProductModel(Realm realm, String variantId) {
        return findVariant(realm, variantId);
    }
}
