package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * data holds the file's bytes in base64.
 */
@Serializable
data class InlineData(
    val mime_type: String,
    val data: String
)
