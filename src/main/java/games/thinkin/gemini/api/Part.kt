package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * Carries either a text or an inline picture; the unset one is left out of the JSON.
 */
@Serializable
data class Part(
    val text: String? = null,
    val inline_data: InlineData? = null
)
