package app.definitions;

import app.storefront.CartModels;

/** Customer selections the address screens ask for. */
public final class QueryDefinitions {
    private QueryDefinitions() {
    }

    static final String FIELDS = "id,firstName,lastName,company,address1,address2,city,province,zip,country,countryCodeV2,phone";

    /** The customer's default address and her addresses. */
    public static final CartModels.CustomerQueryDefinition CUSTOMER = customer -> customer.builder
            .append("defaultAddress{" + FIELDS + "},addresses(first:250){edges{node{" + FIELDS + "}}}");
}
