/*
 * Copies six address parts from a MailingAddress into the event JSON, one key each; put stores
 * null parts as JSON null.
 */
package klaviyo;

import app.storefront.CartModels.MailingAddress;

public class AddressProperties extends BasicProperties {
    public AddressProperties(MailingAddress address) {
        put("Address1", address.getAddress1());
        put("Address2", address.getAddress2());
        put("City", address.getCity());
        put("Province", address.getProvince());
        put("Zip", address.getZip());
        put("Country", address.getCountry());
    }
}
