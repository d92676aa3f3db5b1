/*
 * Exception type that carries only a message and adds no behavior.
 */
package com.weltatra.cameraK.utils

internal class InvalidConfigurationException(message: String) : Exception(message)
