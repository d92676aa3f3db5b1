/*
 * Serializable response; candidates and error are both nullable, defaulting to null.
 */
package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    val candidates: List<Candidate>? = null,
    val error: ResponseError? = null
)
