/*
 * Stores one $email key; the no-argument constructor reads the saved email preference, defaulting
 * to an empty string.
 */
package klaviyo;

import com.belrito.BelritoApplication;

/** The customer block: the given email, else the stored one. */
public class CustomerProperties extends BasicProperties {
    public CustomerProperties() {
        this(BelritoApplication.instance.preferences.getString("email", ""));
    }

    public CustomerProperties(String email) {
        put("$email", email);
    }
}
