// Stand-in for the Klaviyo SDK's DeviceProperties: the device and app details its requests carry.
package app.device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.core.ServiceLocator
import java.util.UUID

object DeviceInfo {
    private val context: Context get() = ServiceLocator.config.applicationContext
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * A new random id in each process here; the SDK keeps the device id in its data store.
     */
    val deviceId = lazy { UUID.randomUUID().toString() }
    val manufacturer = lazy { Build.MANUFACTURER }
    val model = lazy { Build.MODEL }
    val sdkName = lazy { "android" }
    val backgroundAvailable = lazy { !(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted }

    fun osName() = "Android"
    fun osVersion(): String = Build.VERSION.RELEASE
    fun sdkVersion() = "1.0.0"
    fun appName() = context.applicationInfo.loadLabel(context.packageManager).toString()
    fun appId(): String = context.packageName
    fun appVersion(): String? = packageInfo.versionName
    fun appBuild() = packageInfo.longVersionCode.toString()
}
