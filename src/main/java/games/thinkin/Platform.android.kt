/*
 * Returns the Android implementation of Platform for this build.
 */
package games.thinkin

fun getPlatform(): Platform = AndroidPlatform()
