/*
 * Static converters from backend swagger DTOs and storefront GraphQL nodes into the models the app
 * stores: menus, categories, shop and theme config, products with their options, variants and
 * media, pages, currencies and gift-card basket lines. Backend image URLs pass through resolveUrl
 * so they carry a scheme. Product nodes are read mostly from their raw JsonObject through text, a
 * path reader that tolerates nulls, with nodes() flattening GraphQL edges or node arrays. No
 * method here opens a Realm.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import app.graphql.ParamMap;
import app.models.CollectionModel;
import app.models.CurrencyModel;
import app.models.MenuData;
import model.FastAction;
import model.Product;
import app.models.ShopConfig;
import app.models.ThemeConfig;
import app.storefront.CartModels;
import io.realm.RealmList;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SocialMediaActionDto;
import io.swagger.client.model.ThemeConfigDTO;

/** Converts backend DTOs and storefront nodes into the app's models, resolving image URLs. */
public class ImageUrlResolver {

    /** An image URL with its scheme: "//cdn/x.png" and "cdn/x.png" become "https://cdn/x.png". */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) return url;
        return "https:" + (url.startsWith("//") ? "" : "//") + url;
    }

    public static String e(String url) {
        return resolveUrl(url);
    }

    /** A quick action from its DTO; id 1 is the primary slot, 2 the secondary. */
    public static FastAction resolve(SocialMediaActionDto dto, int id) {
        FastAction action = new FastAction();
        action.id = id;
        action.type = dto.getType();
        action.value = dto.getValue();
        action.title = dto.getTitle();
        return action;
    }

    public static AuthenticateDto b(String storeToken, AuthenticateDto.EnvironmentEnum environment, String selectedStore) {
        // Builds the authentication request body from the three values through the DTO's chained
        // setters.
        return new AuthenticateDto().storeToken(storeToken).environment(environment).selectedStore(selectedStore);
    }

    public static MenuData a(MenuDtoV2 dto) {
        MenuData menu = new MenuData();
        menu.setId(dto.getId());
        menu.setTitle(dto.getTitle());
        menu.setType(dto.A() == null ? null : dto.A().getValue());
        menu.setTarget(dto.getTarget());
        menu.setImage(resolveUrl(dto.getImage()));
        menu.setSequence(dto.getSequence());
        menu.color = dto.getColor();
        // Children are converted recursively by this same method and tagged with this DTO's id as
        // parentId, so the whole tree is converted depth first. A null children list leaves the
        // menu's children unset rather than empty.
        if (dto.getChildren() != null) {
            RealmList<MenuData> children = new RealmList<>();
            for (MenuDtoV2 child : dto.getChildren()) {
                MenuData item = a(child);
                item.parentId = dto.getId();
                children.add(item);
            }
            menu.setChildren(children);
        }
        return menu;
    }

    public static RealmList<CollectionModel> c(List<CategoryDto> categories) {
        // A null list gives an empty RealmList. Each category keeps only its collection id and its
        // name as title, with no handle or image.
        RealmList<CollectionModel> list = new RealmList<>();
        if (categories != null) {
            for (CategoryDto dto : categories) {
                CollectionModel collection = new CollectionModel();
                collection.setId(dto.getCollectionId());
                collection.setTitle(dto.getName());
                list.add(collection);
            }
        }
        return list;
    }

    public static ShopConfig f(ShopConfigDTO dto, String appKey) {
        ShopConfig shop = new ShopConfig();
        shop.setAppKey(appKey);
        shop.setName(dto.getName());
        shop.setShopDomain(dto.getDomain());
        shop.setWebUrl(dto.h());
        shop.setStorefrontAccessToken(dto.getStorefrontAccessToken());
        shop.setCurrency(dto.getCurrency());
        // Integrations are kept as a Gson JSON string; saveShopConfig passes this string to
        // FeatureFlags.load.
        shop.integrations = dto.getIntegrations() == null ? null : new com.google.gson.Gson().toJson(dto.getIntegrations());
        // A null flag counts as false.
        shop.isNativeNavigationEnabled = Boolean.TRUE.equals(dto.getNativeNavigationEnabled());
        // languages stays null when the DTO has none; otherwise it gets one Language per DTO, in
        // order.
        if (dto.getLanguages() != null) {
            shop.languages = new RealmList<>();
            for (io.swagger.client.model.LanguageDto language : dto.getLanguages()) {
                app.models.Language item = new app.models.Language();
                item.code = language.getCode();
                item.enabled = language.isEnabled();
                item.current = language.isCurrent();
                shop.languages.add(item);
            }
        }
        return shop;
    }

    public static ThemeConfig q(ThemeConfigDTO dto, String appKey) {
        ThemeConfig theme = new ThemeConfig();
        theme.setAppKey(appKey);
        theme.setTheme(dto.L());
        theme.setNavigationType(dto.t() == null ? null : dto.t().getValue());
        theme.setVariantSelectorType(dto.getVariantSelectorType() == null ? null : dto.getVariantSelectorType().getValue());
        theme.setPrimaryColor(dto.getPrimaryColor());
        theme.setSecondaryColor(dto.getSecondaryColor());
        theme.setFont(dto.getFont());
        theme.setLogoUrl(resolveUrl(dto.getLogoUrl()));
        theme.allCollectionType = dto.allCollectionType;
        theme.recommendedProductsEnabled = dto.recommendedProductsEnabled;
        theme.customTabsEnabled = dto.customTabsEnabled;
        // The shop value is stored as its toString form; null stays null.
        theme.shop = dto.shop == null ? null : dto.shop.toString();
        return theme;
    }

    /** A storefront country as a selectable currency (country, its currency and symbol). */
    public static CurrencyModel toCurrencyModel(CartModels.Country country) {
        // A null country gives null. A country without a currency leaves code and symbol unset.
        if (country == null) return null;
        CurrencyModel model = new CurrencyModel();
        model.countryCode = country.getIsoCode();
        model.name = country.getName();
        if (country.getCurrency() != null) {
            model.code = country.getCurrency().getIsoCode();
            model.symbol = country.getCurrency().getSymbol();
        }
        return model;
    }

    /** A collection node as a stored collection, titled by its platform category when there is one. */
    /** The categories of the given collection nodes (null nodes skipped). */
    public static RealmList<CollectionModel> buildItems(List<CartModels.CollectionNode> nodes, List<CategoryDto> categories) {
        RealmList<CollectionModel> items = new RealmList<>();
        // nodes is iterated directly, so it must not be null; null entries are skipped.
        for (CartModels.CollectionNode node : nodes) {
            if (node != null) {
                items.add(toCategory(node, categories));
            }
        }
        return items;
    }

    public static CollectionModel toCategory(CartModels.CollectionNode node, List<CategoryDto> categories) {
        CollectionModel collection = new CollectionModel();
        collection.setId(node.getId() == null ? null : node.getId().id);
        collection.setTitle(node.getTitle());
        if (categories != null) {
            for (CategoryDto dto : categories) {
                // There is no break, so every category with a matching collection id overwrites
                // the title and the last match wins. Two categories for id X named "A" then "B"
                // give "B". The node's title stays when nothing matches or the id is null.
                if (collection.getId() != null && collection.getId().equals(dto.getCollectionId())) collection.setTitle(dto.getName());
            }
        }
        // Image and handle come from the raw JSON; missing keys give null.
        collection.setImage(text(node.json, "image", "url"));
        collection.handle = text(node.json, "handle");
        return collection;
    }

    /**
     * Follows the keys one level at a time and returns null as soon as a step is missing or not an
     * object. At the end it also returns null for JSON null, objects and arrays. Numbers and
     * booleans come back as strings: availableForSale true gives "true".
     */
    static String text(JsonObject o, String... path) {
        JsonElement e = o;
        for (String p : path) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(p);
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A storefront product as a stored product. */
    @SuppressWarnings("unchecked")
    public static <T> T toProduct(CartModels.ProductNode node) {
        JsonObject j = node.json;
        Product p = new Product();
        p.setId(text(j, "id"));
        p.setTitle(node.getTitle());
        p.setHandle(node.getHandle());
        // descriptionHtml is preferred over the plain description.
        p.setDescription(text(j, "descriptionHtml") != null ? text(j, "descriptionHtml") : text(j, "description"));
        p.setVendor(text(j, "vendor"));
        p.setProductType(text(j, "productType"));
        p.setTags(node.getTags());
        // Only an explicit false marks the product unavailable; a missing field counts as
        // available.
        p.setAvailable(!"false".equals(text(j, "availableForSale")));
        // Price, compare-at price and currency come from each range's minimum variant price, kept
        // as strings.
        p.setPrice(text(j, "priceRange", "minVariantPrice", "amount"));
        p.setCompareAtPrice(text(j, "compareAtPriceRange", "minVariantPrice", "amount"));
        p.setCurrency(text(j, "priceRange", "minVariantPrice", "currencyCode"));
        p.setImageUrl(text(j, "featuredImage", "url"));
        p.setUrl(text(j, "onlineStoreUrl"));
        // fillDetail adds metafields, options, variants and media to this same Product.
        fillDetail(p, j);
        return (T) p;
    }

    /** The products of a list of product nodes or edges. */
    @SuppressWarnings("unchecked")
    public static <T> RealmList<T> toProducts(List<?> items) {
        RealmList<T> list = new RealmList<>();
        if (items == null) return list;
        for (Object item : items) {
            // Each item is either a ProductNode or a ParamMap edge whose "node" is wrapped as one;
            // any other type throws ClassCastException. Null wrap results are skipped, and a null
            // list gives an empty one.
            CartModels.ProductNode node = item instanceof CartModels.ProductNode ? (CartModels.ProductNode) item
                    : ParamMap.wrap(((ParamMap) item).json.get("node"), CartModels.ProductNode.class);
            if (node != null) list.add((T) toProduct(node));
        }
        return list;
    }

    public static <T> RealmList<T> toProductList(List<?> items) {
        return toProducts(items);
    }

    static java.util.List<JsonObject> nodes(JsonObject o, String field) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonElement e = o.get(field);
        // Accepts a connection object with "edges" (preferred when both are present) or "nodes",
        // or a plain array. Each element's "node" is unwrapped when present, so
        // {"edges":[{"node":{...}}]} gives [{...}]. A missing field or a non-array gives an empty
        // list.
        if (e != null && e.isJsonObject()) e = e.getAsJsonObject().has("edges") ? e.getAsJsonObject().get("edges") : e.getAsJsonObject().get("nodes");
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.isJsonObject()) out.add(x.getAsJsonObject().has("node") ? x.getAsJsonObject().getAsJsonObject("node") : x.getAsJsonObject());
        }
        return out;
    }

    /** The variants, options and media of a storefront product. */
    static void fillDetail(Product p, JsonObject j) {
        if (j.get("metafields") != null && j.get("metafields").isJsonArray()) {
            JsonObject values = new JsonObject();
            // Metafields become one JSON object keyed "namespace.key", stored as a string. A later
            // metafield with the same key replaces the earlier one.
            for (JsonElement m : j.getAsJsonArray("metafields")) {
                if (m.isJsonObject()) values.add(text(m.getAsJsonObject(), "namespace") + "." + text(m.getAsJsonObject(), "key"), m.getAsJsonObject().get("value"));
            }
            p.metafields = values.toString();
        }
        if (j.get("options") != null && j.get("options").isJsonArray()) {
            for (JsonElement o : j.getAsJsonArray("options")) {
                model.ProductVariantType type = new model.ProductVariantType();
                type.setName(text(o.getAsJsonObject(), "name"));
                for (JsonElement v : o.getAsJsonObject().getAsJsonArray("values")) type.values.add(v.getAsString());
                p.variantTypes.add(type);
            }
        }
        for (JsonObject v : nodes(j, "variants")) {
            model.ProductModel m = new model.ProductModel();
            // Each variant carries its product's id and title, which getProductByVariantId uses to
            // link a basket line back to its product.
            m.variantId = text(v, "id");
            m.productId = p.getId();
            m.title = p.getTitle();
            m.variantTitle = text(v, "title");
            // The variant's currency falls back to the product's currency.
            m.currency = text(v, "price", "currencyCode") != null ? text(v, "price", "currencyCode") : p.getCurrency();
            // Both price forms are read: {"price":{"amount":"9.90"}} and {"price":"9.90"} each
            // give 9.9. A non-numeric string throws NumberFormatException.
            String price = text(v, "price", "amount") != null ? text(v, "price", "amount") : text(v, "price");
            m.price = price == null ? null : Double.valueOf(price);
            // compareAtPrice stays a string, read from the same two forms.
            m.compareAtPrice = text(v, "compareAtPrice", "amount") != null ? text(v, "compareAtPrice", "amount") : text(v, "compareAtPrice");
            String qty = text(v, "quantityAvailable");
            m.quantityAvailable = qty == null ? null : Integer.valueOf(qty);
            m.available = !"false".equals(text(v, "availableForSale"));
            // customizable only when the product's tag list contains this exact tag.
            m.customizable = p.getTagList().contains("zakeke-product-tag");
            if (v.get("selectedOptions") != null && v.get("selectedOptions").isJsonArray()) {
                for (JsonElement o : v.getAsJsonArray("selectedOptions")) {
                    model.ProductVariantInfo info = new model.ProductVariantInfo();
                    info.setName(text(o.getAsJsonObject(), "name"));
                    info.value = text(o.getAsJsonObject(), "value");
                    m.selectedOptions.add(info);
                }
            }
            p.models.add(m);
        }
        for (JsonObject m : nodes(j, "media")) {
            // Video and 3D model entries use their first source's url, and images use image.url.
            // When that url is null, the preview url is used in its place.
            boolean video = "VIDEO".equals(text(m, "mediaContentType")), model = "MODEL_3D".equals(text(m, "mediaContentType"));
            String preview = text(m, "previewImage", "url");
            String url = (video || model) && m.get("sources") != null && m.getAsJsonArray("sources").size() > 0
                    ? text(m.getAsJsonArray("sources").get(0).getAsJsonObject(), "url") : text(m, "image", "url");
            p.media.add(new com.belrito.base.model.Media(video ? "Video" : model ? "Model3d" : "Image", url != null ? url : preview, preview));
        }
        // Plain images are used only when no media node produced an entry; each image's url serves
        // as both url and preview.
        if (p.media.isEmpty()) {
            for (JsonObject i : nodes(j, "images")) p.media.add(new com.belrito.base.model.Media("Image", text(i, "url"), text(i, "url")));
        }
    }

    /**
     * A storefront page as the app stores it: title, body and web address, under its plain gid (pages by ids, as
     * the product tabs name them) or its base64 gid (a page menu's target).
     */
    public static common.ContentPage fromPage(CartModels.PageData page, boolean plainId) {
        common.ContentPage stored = new common.ContentPage();
        String gid = page.getId() == null ? null : page.getId().value;
        // With plainId, the gid is kept as text. Otherwise its UTF-8 bytes are base64 encoded with
        // NO_WRAP, so no line breaks appear, and AppUtils.decodeBase64Gid reverses this. A null id
        // stays null either way.
        stored.pageId = gid == null || plainId ? gid : android.util.Base64.encodeToString(gid.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        stored.title = page.getTitle();
        stored.content = page.getBody();
        stored.url = (String) page.get("onlineStoreUrl");
        return stored;
    }

    public static common.ContentPage toContentPage(CartModels.PageData page, boolean plainId) {
        return fromPage(page, plainId);
    }

    /** The basket's Realm entries after a gift-card change: the local ones, then one per applied gift card. */
    public static java.util.ArrayList<data.CartModel> buildCartItems(List<CartModels.AppliedGiftCard> cards, java.util.ArrayList local) {
        java.util.ArrayList<data.CartModel> items = new java.util.ArrayList<>();
        // Local items that are not CartModel are dropped. The result holds the local items first,
        // then the cards in their given order.
        for (Object item : local) if (item instanceof data.CartModel) items.add((data.CartModel) item);
        for (CartModels.AppliedGiftCard card : cards) {
            data.CartModel item = new data.CartModel();
            item.lastCharacters = card.getLastCharacters();
            // The used amount is parsed from its decimal string; a non-numeric amount throws
            // NumberFormatException.
            item.amountUsed = Double.parseDouble(card.getAmountUsed().getAmount());
            items.add(item);
        }
        return items;
    }
}
