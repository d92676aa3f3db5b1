/*
 * Holds the app's screen state as a flow that starts on Camera and moves between Camera and
 * Picture through two setter calls. It also owns one GeminiApi built over a Network.
 */
package games.thinkin

import androidx.lifecycle.ViewModel
import games.thinkin.gemini.api.GeminiApi
import games.thinkin.network.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppViewModel : ViewModel() {
    val geminiApi: GeminiApi = GeminiApi(Network())

    sealed class State {
        object Camera : State()
        // Equality by content means two captures with identical bytes compare equal, so the
        // StateFlow does not emit the second one as a change.
        data class Picture(val byteArray: ByteArray) : State() {
            // Compare the image bytes by content, not by array identity
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Picture

                if (!byteArray.contentEquals(other.byteArray)) return false

                return true
            }

            override fun hashCode(): Int = byteArray.contentHashCode()
        }
    }

    private val _state = MutableStateFlow<State>(State.Camera)
    val state = _state.asStateFlow()

    fun onImageCaptured(byteArray: ByteArray) {
        _state.value = State.Picture(byteArray)
    }

    fun openCamera() {
        _state.value = State.Camera
    }
}
