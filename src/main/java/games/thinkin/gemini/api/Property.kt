/*
 * Serializable property with a type string and optional items, null when absent.
 */
package games.thinkin.gemini.api

import kotlinx.serialization.Serializable

@Serializable
data class Property(
    val type: String,
    val items: Item? = null
)
