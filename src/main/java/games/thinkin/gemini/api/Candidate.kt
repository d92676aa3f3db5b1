package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * content is missing when Gemini blocked the answer.
 */
@Serializable
data class Candidate(
    val content: Content? = null
)
