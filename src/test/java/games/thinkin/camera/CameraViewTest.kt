/*
 * Drives the camera screen through MainActivity. A denied permission keeps the request button, and
 * a granted one shows the capture button. A cancelled capture stays on that button. A real picture
 * leaves it for the chat, whose first answer reports the size of the compressed JPEG that was
 * sent.
 */
package games.thinkin.camera

import android.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.weltatra.cameraK.utils.compressToByteArray
import games.thinkin.AppStartRule
import games.thinkin.CAPTURE_IMAGE
import games.thinkin.ENABLE_CAMERA
import games.thinkin.MainActivity
import games.thinkin.answerCameraPermission
import games.thinkin.awaitText
import games.thinkin.picture
import games.thinkin.takePicture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraViewTest {
    @get:Rule(order = 0) val start = AppStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun asksPermissionThenCapturesAPictureForTheChat() {
        // Denial comes first, so the button must survive a refusal and work again.
        compose.answerCameraPermission(ENABLE_CAMERA, granted = false)
        compose.onNodeWithText(ENABLE_CAMERA).assertExists()
        compose.answerCameraPermission(ENABLE_CAMERA, granted = true)

        compose.takePicture(CAPTURE_IMAGE, null)
        compose.onNodeWithText(CAPTURE_IMAGE).assertExists()

        val red = picture(Color.RED)
        compose.takePicture(CAPTURE_IMAGE, red)
        compose.onNodeWithText(CAPTURE_IMAGE).assertDoesNotExist()
        // The expected size comes from compressing the same bitmap again, so this relies on
        // compressToByteArray giving the same bytes each time.
        compose.awaitText("Picture: image/jpeg, ${red.compressToByteArray().size} bytes.")
    }
}
