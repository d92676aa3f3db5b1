/*
 * Holds the application for later global lookup. setUp must run before get, which otherwise
 * throws, and setUp casts its argument, so a context that is not an Application fails.
 */
package com.weltatra.cameraK.utils

import android.app.Application
import android.content.Context

internal object AppContext {
    private lateinit var application: Application

    fun setUp(context: Context) {
        application = context as Application
    }

    fun get(): Context {
        if (!::application.isInitialized) throw Exception("Context is not initialized.")
        return application.applicationContext
    }

}
