/*
 * End-to-end chat tests through MainActivity against a local Gemini server. The first covers a
 * picture's first answer, its survival across activity recreation, a blank and a real follow-up,
 * and a new picture that starts over. The second shows Gemini's 403 error message in the answer's
 * place.
 */
package games.thinkin.chat

import android.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.weltatra.cameraK.utils.compressToByteArray
import games.thinkin.AppStartRule
import games.thinkin.CAPTURE_IMAGE
import games.thinkin.ENABLE_CAMERA
import games.thinkin.MainActivity
import games.thinkin.answerCameraPermission
import games.thinkin.awaitText
import games.thinkin.gemini.api.GeminiApi
import games.thinkin.picture
import games.thinkin.takePicture
import java.util.concurrent.Semaphore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.startGeminiStandIn

@RunWith(RobolectricTestRunner::class)
class ChatViewTest {
    @get:Rule(order = 0) val start = AppStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Types into the only text field and fires its Send action.
     */
    private fun ask(question: String) {
        compose.onNode(hasSetTextAction()).performTextInput(question)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun answersAboutThePictureAndFollowUpsUntilANewPicture() {
        // Each answer waits for the test's permit, so the waiting texts can be seen.
        val answers = Semaphore(0)
        // Replaces the base URL set by AppStartRule before any request is made, which works
        // because GeminiApi reads the property on every call.
        System.setProperty(GeminiApi.BASE_URL_PROPERTY, startGeminiStandIn { answers.acquire() })
        compose.answerCameraPermission(ENABLE_CAMERA, granted = true)
        val red = picture(Color.RED)
        val redPicture = "Picture: image/jpeg, ${red.compressToByteArray().size} bytes."
        compose.takePicture(CAPTURE_IMAGE, red)
        // Checked before the first release, while the server still holds the answer.
        compose.onNodeWithText("Uploading the image, please wait...").assertExists()
        answers.release()
        val first = "Contents: 1. $redPicture Question: What is in this picture? Answer in English."
        compose.awaitText(first)

        // Were the picture sent again, state would go back to loading with one content, and the
        // upload text would reappear.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText(first).assertExists()
        compose.onNodeWithText("Uploading the image, please wait...").assertDoesNotExist()

        // Blank text sends nothing, so no loading line appears.
        ask("  ")
        compose.onNodeWithText("Loading the answer to your new question...").assertDoesNotExist()
        ask("And its colour?")
        compose.onNodeWithText("Loading the answer to your new question...").assertExists()
        // Lets the follow-up's answer through; this request carried three contents.
        answers.release()
        compose.awaitText("Contents: 3. $redPicture Question: And its colour?")

        compose.onNodeWithContentDescription("Back").performClick()
        // The permit for the new picture's request is released ahead of the capture, so that
        // answer isn't held.
        answers.release()
        val blue = picture(Color.BLUE)
        compose.takePicture(CAPTURE_IMAGE, blue)
        compose.awaitText("Contents: 1. Picture: image/jpeg, ${blue.compressToByteArray().size} bytes.")
        // The old question is gone because the new bytes differ, so onPicture starts a fresh
        // conversation.
        compose.onNodeWithText("And its colour?").assertDoesNotExist()
    }

    @Test
    fun showsGeminisErrorMessageInsteadOfAnAnswer() {
        // Without the key header the server replies 403, and ChatViewViewModel shows the error's
        // message as the answer.
        System.clearProperty(GeminiApi.API_KEY_PROPERTY)
        compose.answerCameraPermission(ENABLE_CAMERA, granted = true)
        compose.takePicture(CAPTURE_IMAGE, picture(Color.RED))
        compose.awaitText("No API key: pass one in the x-goog-api-key header.")
    }
}
