package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

/**
 * The element type of an array Property.
 */
@Serializable
data class Item(
    val type: String
)
