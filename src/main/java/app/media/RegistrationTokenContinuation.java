/*
 * Implements four unrelated callbacks over one untyped target, and each method casts that target
 * to a different type. onResult hands a session-clear runnable to the main thread. invoke reports
 * a loading flag to a player listener. define writes a nodes(ids:[...]) query with a product
 * selection. then turns a token service's response Bundle into a token string or an IOException.
 */
package app.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrito.base.activity.CommonBasketActivity;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.shopify.ProductQueryBuilder;
import app.shopify.ResultCallback3;
import app.analytics.BooleanCallback;
import x4.Dialogs;
import app.callbacks.SessionClearRunnable;
import app.storefront.CartModels;

public final class RegistrationTokenContinuation implements Dialogs.Callback,  Continuation, ResultCallback3,CartModels.QueryWriter {

    public final Object target;


    public RegistrationTokenContinuation(Object obj) {
        target = obj;
    }

    @Override
    public void onResult(final boolean z, Object[] objects) {
        final BooleanCallback callback = (BooleanCallback) this.target;
        int requestCode = CommonBasketActivity.requestCode;
        // Posting through a main-looper Handler runs the runnable on the UI thread even when
        // onResult is called from a background thread; z is passed through unchanged.
        new Handler(Looper.getMainLooper()).post(new SessionClearRunnable(z, callback));
    }


    @Override
    public void invoke(Object o) {
        // The target must be player settings here; the same isLoading value is sent through both
        // listener methods, h and n.
        PlayerSettings settings = (PlayerSettings) this.target;
        Player.c_2 listener = (Player.c_2) o;
        listener.h(settings.isLoading);
        listener.n(settings.isLoading);
    }

    @Override
    public void define(CartModels.OperationContext builder) {
        List ids = (List) target;
        builder.startField("nodes");
        builder.queryBuilder.append("(ids:");
        builder.queryBuilder.append('[');
        // separator starts empty and becomes a comma after the first id, so ids A and B give [A,B]
        // with no trailing comma, and an empty list gives [].
        String separator = "";
        // Every element must be a CheckoutHelper; a null element throws a NullPointerException
        // when its value is read.
        for (CheckoutHelper id : (List<CheckoutHelper>) ids) {
            builder.queryBuilder.append(separator);
            FieldBuilder.appendQuotedString(builder.queryBuilder, id.value);
            separator = ",";
        }
        builder.queryBuilder.append(']');
        builder.queryBuilder.append(')');
        builder.queryBuilder.append('{');
        new CartModels.NodeBuilder(builder.queryBuilder).onProduct(new ProductQueryBuilder());
        builder.queryBuilder.append('}');
    }

    @Override
    public Object then(Task task) throws Exception {
        // The target is only checked for null here; it is not otherwise used.
        Objects.requireNonNull((q6.TokenRpc) target);
        // getResult rethrows a task failure that is an IOException; a successful but null result
        // is reported as SERVICE_NOT_AVAILABLE.
        Bundle result = (Bundle) task.getResult(IOException.class);
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // A registration_id value is returned first; failing that, an unregistered value is
        // returned in its place.
        String token = result.getString("registration_id");
        if (token == null) {
            token = result.getString("unregistered");
            if (token == null) {
                String error = result.getString("error");
                // RST becomes INSTANCE_ID_RESET and any other error text becomes the exception
                // message. A bundle with none of the three keys is logged and then treated as
                // unavailable.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }
}
