/*
 * Realm row of two strings, with getCode reading field a.
 */
package app.models;

import io.realm.RealmObject;

/** A discount code applied at start (a code, h title). */
public class DiscountCodeModel extends RealmObject {
    public String a, h;

    public String getCode() { return a; }
}
