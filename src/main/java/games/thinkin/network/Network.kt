/*
 * Wraps one Ktor HttpClient that logs every request and response in full and decodes JSON, and
 * turns a Url value into GET or POST calls. Both methods start from the base address, add the
 * optional headers, append the optional path segments after the base path and append each query
 * pair, so a repeated key gives repeated parameters. POST also marks the body as JSON so the
 * content negotiation plugin serializes it.
 */
package games.thinkin.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class Network {

    private val client = HttpClient {
        install(Logging) {
            logger = Logger.SIMPLE
            level = LogLevel.ALL
        }
        install(ContentNegotiation) {
            // Unknown keys are ignored and lenient parsing accepts loosely formed JSON, so
            // responses with extra fields still decode.
            json(Json {
                ignoreUnknownKeys = true
                prettyPrint = false
                isLenient = true
            })
        }
    }

    suspend fun get(url: Url): HttpResponse =
        client.get(url.baseUrl) {
            url {
                url.headers?.forEach { (k, v) ->
                    headers.append(k, v)
                }

                url.paths?.let {
                    appendPathSegments(it)
                }

                url.queries?.forEach { (k, v) ->
                    parameters.append(k, v)
                }
            }
        }

    suspend fun post(url: Url, body: Any?): HttpResponse =
        client.post(url.baseUrl) {
            url.headers?.forEach { (k, v) ->
                headers.append(k, v)
            }
            url {
                url.paths?.let {
                    appendPathSegments(it)
                }
                url.queries?.forEach { (k, v) ->
                    parameters.append(k, v)
                }
            }
            // This content type lets the JSON converter handle the body.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
}
