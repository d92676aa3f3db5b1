/*
 * Checks localized texts under Robolectric locale qualifiers. For German and Hungarian, the four
 * strings used by the camera and chat screens resolve to their translations. For German, the first
 * chat prompt also names the language in English. Only AppStartRule is applied, since no activity
 * is launched. It still sets up the content providers, including the Compose resources one.
 */
package games.thinkin

import games.thinkin.chat.ChatViewViewModel
import games.thinkin.gemini.api.GeminiApi
import games.thinkin.network.Network
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quadatra.composeapp.generated.resources.Res
import quadatra.composeapp.generated.resources.capture_image_button_text
import quadatra.composeapp.generated.resources.enable_camera_permission
import quadatra.composeapp.generated.resources.loading_answer_text
import quadatra.composeapp.generated.resources.uploading_image_text

@RunWith(RobolectricTestRunner::class)
class TextsTest {
    @get:Rule val start = AppStartRule()

    /**
     * getString suspends, so runBlocking waits for all four; the list order matches the expected
     * lists below.
     */
    private fun texts() = runBlocking {
        listOf(
            Res.string.capture_image_button_text, Res.string.enable_camera_permission,
            Res.string.loading_answer_text, Res.string.uploading_image_text,
        ).map { getString(it) }
    }

    @Test
    @Config(qualifiers = "de")
    fun germanTextsAndQuestion() {
        assertEquals(
            listOf(
                "Foto aufnehmen", "Erlaube den Kamerazugriff, damit du Fotos machen und Fragen stellen kannst",
                "Die Antwort auf deine Frage wird geladen...", "Das Bild wird hochgeladen, bitte einen Moment...",
            ),
            texts(),
        )
        // No answer is awaited: onPicture publishes the request contents before the call starts,
        // so the prompt can be read right away.
        val chat = ChatViewViewModel(GeminiApi(Network()))
        // Any bytes do, since the prompt text doesn't depend on the picture.
        chat.onPicture(byteArrayOf(1))
        // Under the "de" qualifier Locale.current is German, so the prompt asks for German.
        // single() also proves that exactly one content was sent.
        assertEquals(
            "What is in this picture? Answer in German.",
            chat.state.value.contents.single().parts.first().text,
        )
    }

    @Test
    @Config(qualifiers = "hu")
    fun hungarianTexts() {
        assertEquals(
            listOf(
                "Kép készítése", "Engedélyezd a kamera használatát, hogy képeket készíthess, és kérdezhess is róluk bármit",
                "Válasz betöltése folyamatban...", "A kép feltöltése folyamatban van...",
            ),
            texts(),
        )
    }
}
