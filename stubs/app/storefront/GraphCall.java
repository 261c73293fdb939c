// Stand-in for the Shopify Buy SDK's GraphCall: sends the built query text to the storefront off the caller's thread and delivers the typed Result.
package app.storefront;

import android.os.Handler;

import app.graphql.FieldBuilder;
import app.graphql.GraphError;
import app.graphql.ParamMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.jvm.functions.Function1;
import storefrontserver.StorefrontServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GraphCall {
    private static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "graph-call");
        t.setDaemon(true);
        return t;
    });
    static {
        ParamMap.typeOf = CartModels::typeOf;
    }

    private final FieldBuilder<?> query;

    GraphCall(FieldBuilder<?> query) {
        this.query = query;
    }

    public Result execute() {
        try {
            String text = query.builder.toString();
            // Query text goes to StorefrontServer within the process rather than over HTTP to the
            // shop, so the client's domain and token play no part, unlike the SDK.
            JsonObject json = JsonParser.parseString(StorefrontServer.execute(text)).getAsJsonObject();
            List<GraphError> errors = new ArrayList<>();
            if (json.has("errors")) {
                for (JsonElement e : json.getAsJsonArray("errors")) errors.add(new GraphError(e.getAsJsonObject().get("message").getAsString()));
            }
            Class<? extends ParamMap> root = text.trim().startsWith("mutation") ? CartModels.CheckoutData.class : CartModels.ResponseData.class;
            ParamMap data = ParamMap.wrap(json.has("data") ? json.get("data") : null, root);
            if (data instanceof CartModels.ResponseData) ((CartModels.ResponseData) data).query = text;
            return new Result.ShopifySuccess(new ShopifyResponse(data, errors));
        } catch (Exception e) {
            return new Result.ShopifyFailure(e);
        }
    }

    public void enqueue(Function1 callback) {
        enqueueWithRetry(null, null, callback);
    }

    public void enqueueOn(Handler handler, Function1 callback) {
        enqueueWithRetry(handler, null, callback);
    }

    public void enqueueWithRetry(Handler handler, RetryHandler retry, Function1 callback) {
        DISPATCHER.execute(() -> {
            Result r = execute();
            long delay = retry == null ? 0 : retry.delayMs;
            for (int i = 1; retry != null && i < retry.maxCount && retry.retry(r); i++) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    break;
                }
                delay = (long) (delay * retry.multiplier);
                r = execute();
            }
            Result result = r;
            if (handler == null) callback.invoke(result);
            else handler.post(() -> callback.invoke(result));
        });
    }
}
