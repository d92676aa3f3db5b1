/*
 * Holds the Gemini conversation about one picture and exposes it as a StateFlow of State.
 * onPicture opens a conversation with a prompt plus the picture in base64, and ask appends a text
 * question to the current contents. Both go through send, which first publishes the request
 * contents as loading. When the call returns, send replaces them with those contents plus the
 * model's answer. A new send cancels the job of the one before, so only the latest request can
 * publish.
 */
package games.thinkin.chat

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import games.thinkin.gemini.api.Content
import games.thinkin.gemini.api.GeminiApi
import games.thinkin.gemini.api.InlineData
import games.thinkin.gemini.api.Part
import games.thinkin.gemini.api.Request
import games.thinkin.getFullLanguageName
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatViewViewModel(private val geminiApi: GeminiApi) : ViewModel() {
    /**
     * The conversation as sent to Gemini, answers included; loading while an answer is awaited.
     */
    data class State(val contents: List<Content> = emptyList(), val loading: Boolean = false)

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Compared by content, not identity, to tell a new picture from the one already held; it is
     * null before the first picture.
     */
    private var picture: ByteArray? = null
    private var job: Job? = null

    /**
     * A new picture starts a new conversation; the picture already held keeps its own.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun onPicture(byteArray: ByteArray) {
        if (picture.contentEquals(byteArray)) return
        picture = byteArray
        // The prompt text is in English and only asks for the answer's language, taken from
        // Locale.current. The MIME type is fixed at image/jpeg.
        send(
            emptyList(),
            Content(
                "user",
                listOf(
                    Part(text = "What is in this picture? Answer in ${Locale.current.getFullLanguageName()}."),
                    Part(inline_data = InlineData("image/jpeg", Base64.encode(byteArray))),
                ),
            ),
        )
    }

    fun ask(question: String) {
        // Blank input, such as two spaces, sends nothing and leaves state untouched.
        if (question.isBlank()) return
        // The history is the currently published contents. If an answer is still loading, send
        // cancels it, so that answer never joins the history.
        send(_state.value.contents, Content("user", listOf(Part(text = question))))
    }

    private fun send(history: List<Content>, content: Content) {
        val contents = history + content
        // Published before the call, so the view shows the question and its waiting line at once.
        _state.value = State(contents, loading = true)
        // Cancelling the earlier job keeps its late answer from overwriting this newer state.
        job?.cancel()
        job = viewModelScope.launch {
            // Launched in viewModelScope, so the call outlives activity recreation but is
            // cancelled when the view model is cleared.
            val response = geminiApi.generateContent(Request(contents))
            // An error shows its message in the answer's place.
            val answer = response.candidates?.firstOrNull()?.content
                ?: response.error?.let { Content("model", listOf(Part(text = it.message))) }
            // loading defaults back to false here. With neither a candidate's content nor an
            // error, the contents end with the question and no answer.
            _state.value = State(contents + listOfNotNull(answer))
        }
    }
}
