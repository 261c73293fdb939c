/*
 * Serializes a failed request's response with Gson and reports it to ErrorReporter, unless the
 * text is empty or contains one of several listed error markers. A reported error carries a
 * Throwable whose message is the endpoint. It also carries a ProductFetchCallback that holds the
 * endpoint, the request, the class name, the response, the message and the same Gson instance.
 */
package app.shopify

import android.text.TextUtils
import app.reporting.ErrorReporter
import com.google.gson.Gson

/**
 * Class is only responsible for logging error.
 */
 object ErrorLogger {
    @JvmStatic
    fun logRequestError(request: Any, response: Any?, requestClass: String?, endpoint: String, message: String?) {
        val gson1 = Gson()
        val responseData: String? = gson1.toJson(response)
        // Gson turns a null response into the text "null", which is not empty, so a missing
        // response is still reported.
        val hideErrorBecauseOfEmpty = TextUtils.isEmpty(responseData)
        val hideErrorBecauseOfDisabledCustomer = responseData?.contains("Phone is invalid") ?: false ||
            responseData?.contains("\"code\":\"BLANK\"") ?: false ||
            responseData?.contains("CUSTOMER_DISABLED") ?: false
        val hideErrorBecausePermissions = responseData?.contains("UNIDENTIFIED_CUSTOMER") ?: false
        val hideErrorBecauseOfKnowCators = responseData?.contains("DISCOUNT_NOT_FOUND") ?: false ||
            responseData?.contains("DISCOUNT_ALREADY_APPLIED") ?: false

        // Any one matching condition suppresses the report. The order of the branches only decides
        // which reason is taken; the outcome is the same.
        if (hideErrorBecauseOfEmpty) {
            // pass
        } else if (hideErrorBecauseOfDisabledCustomer) {
            // pass
        } else if (hideErrorBecausePermissions) {
            // pass
        } else if (hideErrorBecauseOfKnowCators) {
            // pass
        } else {
            val throwable  = Throwable(endpoint)
            val crashListener = ProductFetchCallback(endpoint, JSON_REQUEST_DETAIL, requestClass, request, gson1, response, message)
            ErrorReporter.getInstance().report(throwable, crashListener)
        }
    }

    private const val JSON_REQUEST_DETAIL = "Request Detail"

    /**
     * A Play services task listener that only logs the exception under the tag "ErrorLogger".
     */
    @JvmField
    val failureListener = com.google.android.gms.tasks.OnFailureListener { e -> android.util.Log.e("ErrorLogger", "request failed", e) }
}
