package games.thinkin.gemini.api

import games.thinkin.network.Network
import games.thinkin.network.Url
import io.ktor.client.call.body

/**
 * The base URL and the API key are read from system properties at each call; without a key
 * Gemini answers with an error, which decodes into Response.error.
 */
class GeminiApi(private val network: Network) {

    suspend fun generateContent(request: Request): Response =
        network.post(
            Url(
                baseUrl = "${System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)}/v1beta/models/$MODEL:generateContent",
                headers = System.getProperty(API_KEY_PROPERTY)?.let { mapOf("x-goog-api-key" to it) },
            ),
            request,
        ).body()

    companion object {
        const val BASE_URL_PROPERTY = "gemini.baseUrl"
        const val API_KEY_PROPERTY = "gemini.apiKey"
        private const val DEFAULT_BASE_URL = "https://generativelanguage.googleapis.com"
        private const val MODEL = "gemini-2.0-flash"
    }
}
