/*
 * Robolectric tests of the app's start. MainActivity first shows the camera-permission button,
 * AppContext holds the application, and the preview composable renders the same first screen.
 * AppStartRule runs before the compose rule, so the providers and Gemini properties are in place
 * when the activity launches.
 */
package games.thinkin

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.weltatra.cameraK.utils.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule(order = 0) val start = AppStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheCameraScreenWithAppContextSet() {
        compose.onNodeWithText(ENABLE_CAMERA).assertExists()
        assertSame(compose.activity.application, AppContext.get())
    }

    @Test
    fun previewRendersAppAndPlatformNamesItsApiLevel() {
        compose.runOnUiThread { compose.activity.setContent { AppAndroidPreview() } }
        compose.onNodeWithText(ENABLE_CAMERA).assertExists()
        // The assertion pins the platform name to the Robolectric API level this test runs at.
        assertEquals("Android 35", getPlatform().name)
    }
}

/**
 * These must match the English string resources, because the tests find buttons by these texts.
 */
const val ENABLE_CAMERA = "Enable the camera permission to take pictures to ask about"
const val CAPTURE_IMAGE = "Capture image"
