/*
 * Realm-stored basket widget made of a title, an on/off config row and a list of section rows,
 * each written through its short-named setter.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The basket's product-suggestion widget. */
public class CartWidget extends RealmObject {
    public String title;
    public CartWidgetConfig config;
    public RealmList<CartWidgetSection> sections;

    public void O0(String v) { title = v; }
    public void z9(CartWidgetConfig v) { config = v; }
    public void m8(RealmList<CartWidgetSection> v) { sections = v; }
}
