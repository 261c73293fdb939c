// Stand-in for the Klaviyo SDK's Registry: the config (API key, application context) the SDK was set up with.
package app.core

import android.content.Context

class Config(val apiKey: String, val applicationContext: Context)

object ServiceLocator {
    lateinit var config: Config
}
