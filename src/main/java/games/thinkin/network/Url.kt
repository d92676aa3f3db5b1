/*
 * Describes a request target as a base address plus optional path segments, query pairs and
 * headers.
 */
package games.thinkin.network

data class Url(
    val baseUrl: String,
    val paths: List<String>? = null,
    val queries: List<Pair<String, String>>? = null,
    val headers: Map<String, String>? = null,
)
