/*
 * Chooses the top-level screen from AppViewModel's state: the camera until an image is captured,
 * then a chat about that image. Capturing an image moves the state to Picture, and the chat's
 * new-picture action moves it back to Camera.
 */
package games.thinkin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import games.thinkin.camera.CameraView
import games.thinkin.chat.ChatView
import games.thinkin.chat.ChatViewViewModel

@Composable
fun App() {
    val appViewModel: AppViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                AppViewModel()
            }
        },
    )

    // Reading the collected value makes this switch recompose whenever the state flow emits a new
    // value.
    when (val state = appViewModel.state.collectAsState().value) {
        is AppViewModel.State.Camera -> CameraView { appViewModel.onImageCaptured(it) }
        is AppViewModel.State.Picture -> {
            val viewModel: ChatViewViewModel =
                viewModel(
                    factory = viewModelFactory {
                        initializer {
                            // The chat model uses the app model's GeminiApi instance instead of
                            // building its own.
                            ChatViewViewModel(appViewModel.geminiApi)
                        }
                    },
                )
            ChatView(
                byteArray = state.byteArray,
                viewModel = viewModel,
                onNewPicture = appViewModel::openCamera,
            )
        }
    }
}
