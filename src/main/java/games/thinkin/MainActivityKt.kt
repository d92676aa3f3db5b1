@file:JvmName("MainActivityKt")

package games.thinkin

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders the whole App, which starts in the camera state.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
