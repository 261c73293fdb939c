package app.shopify;

/** ErrorLogger under the name some callers use. */
public final class RequestErrorLogger {
    public static void logRequestError(Object request, Object response, String requestClass, String endpoint, String message) {
        ErrorLogger.logRequestError(request, response, requestClass, endpoint, message);
    }
}
