// Stand-in for Branch (obfuscated io.branch.referral.d_2): the instance, its stored identity and session, its request queue.
package io.branch.referral;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    public static d_2 r;
    public static String u;
    public final Context d;
    public final Prefs b = new Prefs();
    public final Queue e = new Queue();

    d_2(Context context) {
        d = context;
    }

    public static d_2 h() {
        if (r == null) r = new d_2(null);
        return r;
    }

    public JSONObject e(String params) {
        try {
            return new JSONObject(params);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }

    public interface a_2 {
        void a(JSONObject params, Object error);
    }

    public static class Prefs {
        public String identity, sessionParams = "{}";

        public String g() {
            return identity;
        }

        public String j() {
            return sessionParams;
        }
    }

    public class Queue {
        public final List<y_2> requests = new ArrayList<>();

        public void e(y_2 request) {
            requests.add(request);
            // Stores the identity as soon as the request is queued; the library stores it once the
            // server answers.
            b.identity = request.a.optString(p_2.Identity.getKey(), null);
        }
    }
}
