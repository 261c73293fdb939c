package app.core

import android.content.Context

class Config(val apiKey: String, val applicationContext: Context)

object ServiceLocator {
    lateinit var config: Config
}
