/*
 * Supplies a selection that appends the default address and up to 250 saved addresses to a
 * customer query builder.
 */
package l3;

import app.storefront.CartModels;

/** The app's customer query selections (obfuscated name); i: the default address and the address book. */
public final class x0_2 {
    /**
     * One field list shared by both selections, so they always match.
     */
    static final String ADDRESS = "id,firstName,lastName,company,address1,address2,city,province,zip,country,countryCodeV2,phone";

    public static final CartModels.CustomerQueryDefinition i = customer ->
            customer.builder.append("defaultAddress{" + ADDRESS + "},addresses(first:250){edges{node{" + ADDRESS + "}}}");

    private x0_2() {
    }
}
