// Stand-in for the generated Swagger client's ApiClient: access token, default headers, and async calls to BackendServer on a background thread.
package io.swagger.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-client");
        t.setDaemon(true);
        return t;
    });
    public final Map<String, String> defaultHeaderMap = new ConcurrentHashMap<>();
    private volatile String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public interface Call<T> {
        T run(String accessToken) throws ApiException;
    }

    public static void require(Object param, String name) throws ApiException {
        if (param == null) {
            throw new ApiException(0, "Missing the required parameter '" + name + "'");
        }
    }

    public <T> void executeAsync(Call<T> call, ApiCallback<T> callback) {
        String token = accessToken;
        Map<String, List<String>> headers = new HashMap<>();
        defaultHeaderMap.forEach((k, v) -> headers.put(k, List.of(v)));
        EXECUTOR.execute(() -> {
            T result;
            try {
                result = call.run(token);
            } catch (ApiException e) {
                callback.onFailure(e, e.getCode(), headers);
                return;
            }
            // Always reports status 200 and the client's default headers; the real client passes
            // the response's code and headers.
            callback.onSuccess(result, 200, headers);
        });
    }
}
