/*
 * A runnable walk-through of the app under Robolectric. It grants the camera permission, captures
 * a red picture, asks one follow-up question, and goes back, printing every on-screen text after
 * each step. The local Gemini server from startGeminiStandIn builds each answer from the request.
 * awaitText waits for that answer's text, so each show prints the finished answer and not a
 * waiting line.
 */
package games.thinkin

import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): the app under Robolectric against the Gemini stand-in. It plays the user
 * and the device (permission, camera app) and prints the texts of each screen.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule(order = 0) val start = AppStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Reads the unmerged tree, so texts inside merged nodes such as buttons print separately; a
     * node with several texts prints one line for each.
     */
    private fun show(step: String) = println("== $step\n" +
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text] }.joinToString("\n"))

    @Test
    fun run() {
        show("start")
        compose.answerCameraPermission(ENABLE_CAMERA, granted = true)
        show("camera permission granted")
        compose.takePicture(CAPTURE_IMAGE, picture(Color.RED))
        // The server's reply to the first request starts with "Contents: 1.", for the single
        // content sent.
        compose.awaitText("Contents: 1.")
        show("picture taken")
        compose.onNode(hasSetTextAction()).performTextInput("What colour is it?")
        compose.onNode(hasSetTextAction()).performImeAction()
        // The follow-up sends three contents: the picture turn, its answer and the question.
        compose.awaitText("Contents: 3.")
        show("follow-up asked")
        // Taps the back button, whose content description ChatView sets to "Back".
        compose.onNodeWithContentDescription("Back").performClick()
        show("back")
    }
}
