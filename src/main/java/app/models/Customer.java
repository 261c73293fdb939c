/*
 * Realm-stored customer keyed by id, holding contact details, an access token and that token's
 * expiry date.
 */
package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/** The signed-in storefront customer. */
public class Customer extends RealmObject {
    @PrimaryKey public String id;
    /**
     * accessToken has a getter but no setter here; as a public field it can be assigned directly,
     * and the same holds for expiresAt.
     */
    public String email, accessToken, firstName, lastName, phone;
    public Date expiresAt;

    public Date getExpiresAt() { return expiresAt; }
    public void setId(String value) { id = value; }
    public void setEmail(String value) { email = value; }
    public void setFirstName(String value) { firstName = value; }
    public void setLastName(String value) { lastName = value; }
    public void setPhone(String value) { phone = value; }

    public String getEmail() { return email; }

    /**
     * Returns the id field under another name.
     */
    public String getCustomerId() { return id; }

    public String getAccessToken() { return accessToken; }
}
