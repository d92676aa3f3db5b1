/*
 * Wraps Compose's Box with centre alignment preset, passing the caller's modifier and content
 * straight through, so children still get BoxScope.
 */
package games.thinkin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CenteredBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.Center,
    content = content,
)
