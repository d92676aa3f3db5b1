package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * Asks for an answer shaped by responseSchema, e.g. responseMimeType "application/json".
 */
@Serializable
data class GenerationConfig(
    val responseMimeType: String? = null,
    val responseSchema: Property? = null
)
