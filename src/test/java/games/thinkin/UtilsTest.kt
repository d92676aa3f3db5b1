/*
 * Robolectric tests for helpers used across the app. They cover content equality of AppViewModel's
 * Picture state and compressToByteArray's quality clamping and optional recycling. They also cover
 * getActivityOrNull's search through context wrappers and getFullLanguageName's English fallback.
 */
package games.thinkin

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.text.intl.Locale
import androidx.test.core.app.ApplicationProvider
import com.weltatra.cameraK.utils.compressToByteArray
import com.weltatra.cameraK.utils.getActivityOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun pictureStatesAreEqualByContent() {
        val picture = AppViewModel.State.Picture(byteArrayOf(1, 2))
        // Two separate arrays with equal bytes must compare equal and hash alike, which arrays in
        // a plain data class would not.
        assertEquals(picture, AppViewModel.State.Picture(byteArrayOf(1, 2)))
        assertEquals(picture.hashCode(), AppViewModel.State.Picture(byteArrayOf(1, 2)).hashCode())
        assertNotEquals(picture, AppViewModel.State.Picture(byteArrayOf(1, 3)))
    }

    @Test
    fun compressClampsQualityAndRecyclesOnlyOnRequest() {
        val bitmap = picture(Color.GREEN)
        // Out-of-range qualities give the same bytes as the nearest bound: 150 acts as 100, and -5
        // as 0.
        assertArrayEquals(bitmap.compressToByteArray(quality = 100), bitmap.compressToByteArray(quality = 150))
        assertArrayEquals(bitmap.compressToByteArray(quality = 0), bitmap.compressToByteArray(quality = -5))
        // Compressing leaves the bitmap usable unless recycleInput is true.
        assertFalse(bitmap.isRecycled)
        bitmap.compressToByteArray(format = Bitmap.CompressFormat.PNG, recycleInput = true)
        assertTrue(bitmap.isRecycled)
    }

    @Test
    fun activityIsFoundThroughWrappersAndNullWithoutOne() {
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // Unwraps two ContextWrapper layers down to the very same activity instance.
        assertSame(activity, ContextWrapper(ContextWrapper(activity)).getActivityOrNull())
        // The application context isn't an activity, so the search ends in null.
        assertNull(ContextWrapper(ApplicationProvider.getApplicationContext()).getActivityOrNull())
    }

    @Test
    fun fullLanguageNameFallsBackToEnglish() {
        assertEquals("Hungarian", Locale("hu").getFullLanguageName())
        // A tag with a region still maps by its language: de-AT gives German.
        assertEquals("German", Locale("de-AT").getFullLanguageName())
        // fr gives English, the fallback.
        assertEquals("English", Locale("fr").getFullLanguageName())
    }
}
