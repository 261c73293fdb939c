/*
 * Realm entity for one product variant, keyed by variantId, that carries its price, stock limits,
 * availability and option values. Several getters are aliases: getId and getVariantKey return
 * variantId, while getProductId, getShopifyId and getProductKey all return productId.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A chosen product variant as it goes into the basket. */
public class ProductModel extends RealmObject {
    @PrimaryKey public String variantId;
    public String variantGid, title, brand, currency;
    /**
     * Boxed, so price may be null; a caller that unboxes it must check for null first.
     */
    public Double price;
    public RealmList<ProductVariantInfo> variantInfos = new RealmList<>();

    public String getVariantId() { return variantId; }
    public String getVariantGid() { return variantGid; }
    public String getTitle() { return title; }
    public String getBrand() { return brand; }
    public String getCurrency() { return currency; }
    public Double getPrice() { return price; }
    public RealmList<ProductVariantInfo> getVariantInfos() { return variantInfos; }

    public String productId, variantTitle;
    public String getProductId() { return productId; }
    public String getShopifyId() { return productId; }
    public String getProductKey() { return productId; }
    public String getVariantKey() { return variantId; }
    public String infoText, compareAtPrice;
    /**
     * Boxed, so null means no figure was given, which is different from zero.
     */
    public Integer quantityAvailable, maxQuantity;
    /**
     * New objects start as available and not customizable until these fields are set.
     */
    public boolean available = true;
    public Boolean customizable = false;
    /**
     * getOptions and getSelectedOptions both return this same list; variantInfos is a separate
     * list.
     */
    public RealmList<ProductVariantInfo> selectedOptions = new RealmList<>();
    public RealmList<ProductVariantInfo> getSelectedOptions() { return selectedOptions; }
    public String getInfoText() { return infoText; }
    public Integer getQuantityAvailable() { return quantityAvailable; }
    public Integer getMaxQuantity() { return maxQuantity; }
    public Boolean isCustomizable() { return customizable; }
    public boolean isAvailableForSale() { return available; }

    public String getId() { return variantId; }

    /** The variant's option values (size, colour ...). */
    public RealmList<ProductVariantInfo> getOptions() { return selectedOptions; }
}
