/*
 * Declares the contract for a platform that exposes a readable name.
 */
package games.thinkin

interface Platform {
    val name: String
}
