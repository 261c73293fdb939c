/*
 * Base for push API requests. Subclasses supply the headers, a title and the status codes counted
 * as success. The payload defaults to the JSON body's text, or null when no body is set.
 */
package app.push

import org.json.JSONObject

enum class HttpMethod { GET, POST }

abstract class ApiRequest(val urlPath: String, val method: HttpMethod, val queuedTime: Long?, val requestId: String?) {
    abstract var headers: Map<String, String>
    abstract val title: String
    abstract val successCodes: IntRange
    var body: JSONObject? = null

    open fun buildPayload(): String? = body?.toString()

    companion object {
        fun jsonOf(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject(mapOf(*pairs))

        // With includeEmpty false, pairs whose value is null, an empty string or an empty map are
        // dropped. For example, ("a" to "", "b" to 1) gives {b=1}. If a key repeats, toMap keeps
        // the later value.
        fun attributesOf(vararg pairs: Pair<String, Any?>, includeEmpty: Boolean = true): Map<String, Any?> =
            pairs.filter { includeEmpty || !(it.second == null || it.second == "" || (it.second as? Map<*, *>)?.isEmpty() == true) }.toMap()
    }
}
