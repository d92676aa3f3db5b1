package games.thinkin

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import games.thinkin.gemini.api.GeminiApi
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.startGeminiStandIn

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/**
 * As at a process start, creates the manifest's providers, which Robolectric doesn't
 * (androidx.startup's runs AppContextInitializer), and points GeminiApi at the stand-in with a key.
 */
class AppStartRule : TestWatcher() {
    override fun starting(description: Description) {
        // Robolectric keeps the last test's AppInitializer, which a new process wouldn't have.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // This provider from the resources library is created by class name. Without it, resource
        // strings can't be read under Robolectric.
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("org.jetbrains.compose.resources.AndroidContextProvider")
            as Class<ContentProvider>)
        // Both properties are set before every test, so a test that overrides or clears them
        // doesn't leak into the next.
        System.setProperty(GeminiApi.BASE_URL_PROPERTY, standIn)
        System.setProperty(GeminiApi.API_KEY_PROPERTY, "test-key")
    }

    companion object {
        /**
         * The server is started on first use and then shared by every test in the process.
         */
        val standIn by lazy { startGeminiStandIn() }
    }
}

/** Taps the button and answers the permission request as the system would. */
fun AppRule.answerCameraPermission(text: String, granted: Boolean) {
    onNodeWithText(text).performClick()
    // The request is read first, since its code and names are what the result must answer.
    val request = shadowOf(activity).lastRequestedPermission
    // The grant is also made on the shadow application, so a later checkSelfPermission agrees with
    // the result.
    if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
    val answer = Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    // The result is dispatched under the key the activity uses for permission requests, so the
    // registered permission launcher receives it.
    shadowOf(activity).internalCallDispatchActivityResult(
        "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
    waitForIdle()
}

/** Taps the button and answers as the camera app would: with the picture, or cancelled. */
fun AppRule.takePicture(text: String, picture: Bitmap?) {
    onNodeWithText(text).performClick()
    val started = shadowOf(activity).nextStartedActivityForResult
    // TakePicturePreview reads the bitmap from the "data" extra. A cancelled result with no intent
    // yields null.
    shadowOf(activity).receiveResult(
        started.intent,
        if (picture == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
        picture?.let { Intent().putExtra("data", it) })
    waitForIdle()
}

/**
 * A 40×30 bitmap of a single colour, e.g. Color.RED.
 */
fun picture(color: Int): Bitmap =
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

/**
 * Matching is by substring because answers carry more text. The wait gives up after 10 seconds.
 */
fun AppRule.awaitText(text: String) = waitUntil(10_000) {
    onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
}
