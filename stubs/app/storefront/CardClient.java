// Stand-in for the storefront SDK's card vault client. The card vault and the card processor are a payment service
// that can't be had: the card is sent nowhere, and the vault session is an id made up on the device.
package app.storefront;

import java.util.UUID;

public final class CardClient {
    private CardClient() {
    }

    /** The vault session id that stands for the card in the card payment. */
    public static String vault(String number, String name, String month, String year, String cvv) {
        return "vault-" + UUID.randomUUID();
    }
}
