/*
 * Registers the application context with AppContext at startup and returns it through get; having
 * no dependencies means no other initializer must run first.
 */
package com.weltatra.cameraK.utils

import android.content.Context
import androidx.startup.Initializer

internal class AppContextInitializer : Initializer<Context> {

    override fun create(context: Context): Context {
        AppContext.setUp(context.applicationContext)
        return AppContext.get()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
