/*
 * Builds one error-report section from a failed request when the reporter asks for metadata. The
 * section holds the endpoint, the source class, the request and response serialised to JSON with
 * the given Gson, and a message, and it is stored under the section title.
 */
package app.shopify;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reporting.ErrorReporter;

/**
 * Adds a failed request's details (endpoint, request and response as JSON, message) to an error report
 * under the given section title.
 */
public final class ProductFetchCallback implements ErrorReporter.MetadataCallback {
    private final String endpoint;
    private final String title;
    private final String requestClass;
    private final Object request;
    private final Gson gson;
    private final Object response;
    private final String message;

    public ProductFetchCallback(String endpoint, String title, String requestClass, Object request, Gson gson,
                                Object response, String message) {
        this.endpoint = endpoint;
        this.title = title;
        this.requestClass = requestClass;
        this.request = request;
        this.gson = gson;
        this.response = response;
        this.message = message;
    }

    @Override
    public void addMetadata(Map<String, Object> metadata) {
        // A LinkedHashMap keeps keys in the order they are put, so the section always reads
        // endpoint, source, request, response, message.
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("endpoint", endpoint);
        detail.put("source", requestClass);
        detail.put("request", gson.toJson(request));
        detail.put("response", gson.toJson(response));
        detail.put("message", message);
        // A section already stored under the same title is replaced, not merged.
        metadata.put(title, detail);
    }
}
