/*
 * Writes the localization field with a hand-built selection of the available countries and the
 * current one.
 */
package app.menu;

import app.storefront.CartModels;

/**
 * Query for the shop's localization: the countries it sells to and the current one, with currencies.
 */
public class MenuQuery implements CartModels.QueryWriter {
    public static final MenuQuery INSTANCE = new MenuQuery();

    @Override
    public void define(CartModels.OperationContext query) {
        // One country selection string serves both availableCountries and country, so both return
        // the same fields.
        String country = "{isoCode,name,currency{isoCode,name,symbol}}";
        // The outer braces are written by hand and must balance: one opens before
        // availableCountries and one closes at the end.
        query.field("localization").builder.append("{availableCountries").append(country)
                .append(",country").append(country).append('}');
    }
}
