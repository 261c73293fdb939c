/*
 * Realm entity for a storefront product that keeps prices as decimal strings and tags as one
 * comma-joined string. Its variant option types and variants are kept as Realm lists. Derived
 * getters turn these fields into display values: price text via ShopUtils.formatPrice, a
 * compare-at price shown only when it is higher than the price, a list of tags, and a share URL
 * built from the shop domain stored in Realm. selectedVariant and media are ignored by Realm and
 * exist only on the in-memory object.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A storefront product kept in Realm (session, favourite, recently viewed, showcase products). */
public class Product extends RealmObject {
    @PrimaryKey public String id;
    public String title, productType, url, handle, description, vendor, price, compareAtPrice, currency, imageUrl, tags;
    public boolean available, favorite;
    /**
     * Both lists start empty, so a newly constructed object returns empty lists rather than null.
     */
    public RealmList<ProductVariantType> variantTypes = new RealmList<>();
    public RealmList<ProductModel> models = new RealmList<>();
    /** The product's metafields the app asks for, as JSON: "namespace.key" to value. */
    public String metafields;
    /** The variant chosen on the screen showing the product (not stored). */
    @io.realm.annotations.Ignore public ProductModel selectedVariant;

    public String getId() { return id; }
    public String getProductType() { return productType; }
    public void setId(String value) { id = value; }
    public void setTitle(String value) { title = value; }
    /**
     * Alias of setTitle; both write the same title field.
     */
    public void setName(String value) { setTitle(value); }
    public RealmList<ProductVariantType> getVariantTypes() { return variantTypes; }
    public RealmList<ProductModel> getModels() { return models; }
    public void setHandle(String value) { handle = value; }
    public void setDescription(String value) { description = value; }
    public void setVendor(String value) { vendor = value; }
    public void setProductType(String value) { productType = value; }
    public void setTags(String value) { tags = value; }
    public void setAvailable(boolean value) { available = value; }
    public void setPrice(String value) { price = value; }
    public void setCompareAtPrice(String value) { compareAtPrice = value; }
    public void setCurrency(String value) { currency = value; }
    public void setImageUrl(String value) { imageUrl = value; }
    public void setUrl(String value) { url = value; }

    /**
     * Compares the parsed price with zero: "0.00" counts as free and null does not. A non-numeric
     * string throws NumberFormatException.
     */
    public boolean isFreeProduct() { return price != null && Double.parseDouble(price) == 0; }
    @io.realm.annotations.Ignore public java.util.List<com.belrito.base.model.Media> media = new java.util.ArrayList<>();
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
    public String getVendor() { return vendor; }
    public String getImageUrl() { return imageUrl; }
    /**
     * Returns the primary key, as getId and getProductId also do, so all three names give the same
     * id.
     */
    public String getShopifyId() { return id; }
    public String getDescription() { return description; }
    public boolean isAvailableForSale() { return available; }
    public boolean isFavorite() { return favorite; }
    public RealmList<ProductModel> getVariants() { return models; }
    public java.util.List<com.belrito.base.model.Media> getMedia() { return media; }
    public void load() { }
    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". Arrays.asList returns a
     * fixed-size list, so adding to the result throws UnsupportedOperationException.
     */
    public java.util.List<String> getTags() { return tags == null || tags.isEmpty() ? new java.util.ArrayList<>() : java.util.Arrays.asList(tags.split(",")); }
    public java.util.List<String> getTagList() { return getTags(); }
    public java.util.List<String> getCollections() { return new java.util.ArrayList<>(); }
    public String getPriceText() { return app.analytics.ShopUtils.formatPrice(price, currency); }
    /**
     * Returns text only for a real markdown. A compare-at price of 20.00 with a price of 15.00
     * gives the formatted 20.00. An equal or lower compare-at price, or a null on either side,
     * gives null. Non-numeric strings throw NumberFormatException.
     */
    public String getCompareAtPriceText() {
        return compareAtPrice != null && price != null && Double.parseDouble(compareAtPrice) > Double.parseDouble(price) ? app.analytics.ShopUtils.formatPrice(compareAtPrice, currency) : null;
    }
    public String getOnlineStoreUrl() { return url; }
    /** The product's page on the shop's domain. */
    public String getShareUrl() {
        // Reads the shop domain from the default Realm's shop config, so Realm must be initialised
        // first. The handle is appended after /products/ unchanged, with no encoding.
        return "https://" + app.analytics.BasketRepository.getShopConfig(io.realm.Realm.getDefaultInstance()).getShopDomain() + "/products/" + handle;
    }

    public String getProductId() { return getShopifyId(); }
    public java.util.List<com.belrito.base.model.Media> getMediaList() { return getMedia(); }
}
