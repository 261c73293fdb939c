/*
 * Builds a POST request to client/push-tokens that registers a push token for a profile. Device
 * and notification state are added only when the payload is built. The token constructor stores a
 * body whose data.attributes hold the profile pairs, the token, the platform and the vendor.
 * buildPayload later edits that same JSONObject to add the enablement status, the background
 * status and device_metadata. Equality and hashing both use the body text, so two requests with
 * the same body text count as the same request.
 */
package app.push

import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationManagerCompat
import app.core.ServiceLocator
import app.device.DeviceInfo
import app.profile.Profile
import kotlin.ranges.IntRange
import org.json.JSONObject

class PushTokenRequest : ApiRequest {
    override var headers: Map<String, String>
    override val title: String = "Push Token"
    /**
     * This range holds only status 202.
     */
    override val successCodes: IntRange = 202..202

    constructor() : this(null, null)

    /**
     * The header is set on every path, because the other two constructors delegate here.
     * queuedTime and requestId are passed unchanged to the base request.
     */
    constructor(queuedTime: Long?, requestId: String?) : super("client/push-tokens", HttpMethod.POST, queuedTime, requestId) {
        this.headers = mapOf(
            "company_id" to ServiceLocator.config.apiKey
        )
    }

    /**
     * The body is set after the delegated constructor has run, so the headers are already in
     * place. includeEmpty = false goes to attributesOf together with the attribute pairs.
     */
    constructor(token: String, profile: Profile) : this(null, null) {
        this.body = ApiRequest.jsonOf(
            "data" to mapOf(
                "type" to "push-token",
                "attributes" to ApiRequest.attributesOf(
                    "profile" to mapOf(*ProfileRequest.attributePairs(profile)),
                    "token" to token,
                    "platform" to DeviceInfo.osName(),
                    "vendor" to "FCM",
                    includeEmpty = false
                )
            )
        )
    }

    /**
     * Compares the body text, the same value hashCode uses. Two requests whose bodies are both
     * null compare "null" with "null" and are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PushTokenRequest) {
            body.toString() == other.body.toString()
        } else {
            super.equals(other)
        }
    }

    override fun buildPayload(): String? {
        // apply edits the stored body itself, so after this call equals and hashCode also see the
        // added fields. If the body lacks data or attributes, its text comes back without them. A
        // null body gives null.
        val pushTokenPayload = body?.apply {
            this.optJSONObject("data")?.also { data ->
                data.optJSONObject("attributes")?.also { attributes ->

                    fun Boolean.toEnablementStatus() = if (this) {
                        "AUTHORIZED"
                    } else {
                        "UNAUTHORIZED"
                    }

                    fun Boolean.toBackgroundStatus() = if (this) {
                        "AVAILABLE"
                    } else {
                        "DENIED"
                    }

                    val systemInfo = DeviceInfo
                    val systemController = ServiceLocator.config
                    // This is read when the payload is built, not when the request is created, so
                    // it reflects the state at build time.
                    val enablementStatus = NotificationManagerCompat.from(systemController.applicationContext).areNotificationsEnabled()
                    attributes.put("enablement_status", enablementStatus.toEnablementStatus())
                    attributes.put("background", DeviceInfo.backgroundAvailable.value.toBackgroundStatus())
                    val context = systemController.applicationContext.applicationInfo
                    // An app built with the debuggable flag reports environment "debug"; any other
                    // build reports "release".
                    val isDebuggable = (context.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    attributes.put("device_metadata", JSONObject(mapOf(
                        "device_id" to DeviceInfo.deviceId.value,
                        "manufacturer" to DeviceInfo.manufacturer.value,
                        "device_model" to DeviceInfo.model.value,
                        "os_name" to systemInfo.osName(),
                        "os_version" to systemInfo.osVersion(),
                        "klaviyo_sdk" to DeviceInfo.sdkName.value,
                        "sdk_version" to systemInfo.sdkVersion(),
                        "app_name" to systemInfo.appName(),
                        "app_id" to systemInfo.appId(),
                        "app_version" to systemInfo.appVersion(),
                        "app_build" to systemInfo.appBuild(),
                        "environment" to (if (isDebuggable) "debug" else "release"),
                    )))
                }
            }
        }?.toString()
        return pushTokenPayload
    }

    override fun hashCode(): Int {
        return body.toString().hashCode()
    }
}
