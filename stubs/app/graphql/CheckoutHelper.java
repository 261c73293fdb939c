// Stand-in for the Shopify Buy SDK's ID: a storefront object id (gid://shopify/Type/...).
package app.graphql;

public final class CheckoutHelper {
    public final String id, value;

    public CheckoutHelper(String id) {
        // A null id is kept here; the SDK's ID rejects null with an IllegalArgumentException.
        this.id = value = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CheckoutHelper && String.valueOf(id).equals(((CheckoutHelper) o).id);
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
