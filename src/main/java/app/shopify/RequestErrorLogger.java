/*
 * Forwards a request error to ErrorLogger with the same arguments in the same order and adds
 * nothing.
 */
package app.shopify;

/** The name the customer handlers use for ErrorLogger. */
public final class RequestErrorLogger {
    public static void logRequestError(Object request, Object response, String requestClass, String endpoint, String message) {
        ErrorLogger.logRequestError(request, response, requestClass, endpoint, message);
    }
}
