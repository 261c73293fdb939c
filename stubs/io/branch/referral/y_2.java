// Stand-in for Branch's identify-user request (obfuscated io.branch.referral.y_2): its post body and callback.
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class y_2 {
    public final JSONObject a = new JSONObject();
    public final d_2.Prefs c = d_2.h().b;
    public final d_2.a_2 i;
    public boolean f;

    public y_2(Context context, d_2.a_2 callback, String userId) {
        i = callback;
        try {
            // Only the identity is posted; the library adds device and session ids.
            a.put(p_2.Identity.getKey(), userId);
        } catch (JSONException e) {
            f = true;
        }
    }

    /** True when this identity is already the stored one (nothing to send). */
    public boolean u(Context context) {
        return a.optString(p_2.Identity.getKey()).equals(c.g());
    }
}
