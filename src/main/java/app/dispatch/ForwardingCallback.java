/*
 * Wraps one object whose type depends on the callback invoked: an address screen for an address
 * result, a map for grouping event metadata rows, a scheduled future to cancel when a task
 * completes, or a result callback for a coverage quote response. Each method casts target to the
 * type it expects, so an instance built for one role fails with a class cast error if used in
 * another.
 */
package app.dispatch;

import android.database.Cursor;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.AccountReturnRunnable;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import app.callbacks.ResponseCallbacks;
import app.analytics.ShopUtils;
import app.storefront.GraphCall;
import app.storefront.CartModels;
import app.graphql.support.QueryFragment;
import app.pipeline.Pipeline;
import app.shopify.ShopifyResponseHandler;
import app.shopify.ResultCallback2;
import app.shopify.ResultCallback3;

import org.json.JSONObject;

public final class ForwardingCallback implements DatabaseHelper.Function,
        Pipeline.Listener,
        OnCompleteListener,
        ResultCallback3,
        Response.Listener {

    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        // A failed result and a null result array both take the failure branch below.
        if (success && results != null) {
            CartModels.MailingAddress address = (CartModels.MailingAddress) results[0];
            activity.selectedAddress = address;
            // The address is stored on the screen and on the application instance, so other
            // screens see the same selection.
            BelritoApplication.instance.selectedAddress = address;
            activity.selectedAddressId = address.getId();
            String accessToken = activity.accessToken;
            ResponseCallbacks callback = new ResponseCallbacks(activity, 1);
            List<QueryFragment> fragments = ShopUtils.directives();
            // The query text is built by hand: the keyword, each directive, an opening brace, the
            // customer selection for the stored access token, then the closing brace, before the
            // query is sent with its response handler.
            StringBuilder builder = new StringBuilder("query");
            for (QueryFragment fragment : fragments) {
                androidx.constraintlayout.core.state.m_2.c(fragment, android.support.v4.media.e_2.b(" "), builder);
            }
            builder.append(" {");
            CartModels.OperationContext query = new CartModels.OperationContext(builder);
            query.customer(accessToken, l3.x0_2.i);
            builder.append('}');
            GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
            ShopifyResponseHandler queryCallback = new ShopifyResponseHandler(query, callback, 1);
            ((GraphCall) call).enqueue(queryCallback);
        } else {
            String source = activity.source;
            // A null source is treated like any source other than MY_ACCOUNT and goes to the
            // address failure handler.
            if (source != null && source.equals("MY_ACCOUNT")) {
                activity.runOnUiThread(new AccountReturnRunnable(activity));
            } else {
                activity.handleAddressFailure();
            }
        }
    }

    @Override
    public Object apply(Object o) {
        Map map = (Map) target;
        Cursor cursor = (Cursor) o;
        // Groups the metadata rows by their event id.
        while (cursor.moveToNext()) {
            // Rows (3,a,x), (3,b,y) and (4,c,z) end with 3 mapped to two entries and 4 to one; the
            // result lives in the caller's map, which is why apply returns null.
            long eventId = cursor.getLong(0);
            Set set = (Set) map.get(eventId);
            if (set == null) {
                set = new HashSet<>();
                map.put(eventId, set);
            }
            set.add(new DatabaseHelper.Metadata(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    /**
     * Cancels the scheduled future without interrupting it if it is running, whatever the task's
     * outcome.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void onResponse(Object o) {
        ResultCallback2 callback = (ResultCallback2) target;
        JSONObject object = (JSONObject) o;
        try {
            // The amount is read before the coverage type, so a response missing premium or
            // payment_responsible throws here and the callback is never called.
            String amount = object.getJSONObject("premium").getString("amount");
            if (object.getJSONObject("payment_responsible").getString("type").equals("no_coverage")) {
                callback.onResult(false);
            } else {
                callback.onResult(true, amount);
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }
}
