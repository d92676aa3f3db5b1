/*
 * Reports the Android platform name together with the device's SDK level.
 */
package games.thinkin

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
