package app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/** The signed-in storefront customer. */
public class Customer extends RealmObject {
    @PrimaryKey public String id;
    public String email, accessToken;
    public Date expiresAt;

    public String E9() { return id; }
    public String R0() { return email; }
    public Date Ee() { return expiresAt; }
}
