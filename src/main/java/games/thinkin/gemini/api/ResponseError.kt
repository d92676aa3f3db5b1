package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * The body Gemini sends with an error status, e.g. 403 PERMISSION_DENIED.
 */
@Serializable
data class ResponseError(
    val code: Int,
    val message: String,
    val status: String? = null
)
