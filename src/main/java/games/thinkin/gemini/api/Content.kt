package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * One turn of the conversation: role is "user" or "model".
 */
@Serializable
data class Content(
    val role: String? = null,
    val parts: List<Part> = emptyList()
)
