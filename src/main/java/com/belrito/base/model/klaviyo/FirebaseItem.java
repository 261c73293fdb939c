/*
 * Plain holder with public fields and no behaviour; every field stays null until set.
 */
package com.belrito.base.model.klaviyo;

/** One purchased line as the Firebase purchase event lists it. */
public class FirebaseItem {
    public String id;
    public String name;
    public Integer quantity;
    public Double price;
    public String itemId, itemName, itemVariant;
}
