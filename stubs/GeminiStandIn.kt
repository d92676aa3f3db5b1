// A stand-in for Google's Gemini generateContent endpoint, which can't be reached here: a small HTTP
// server on 127.0.0.1 that computes its answer from the request it gets (how many contents, the
// picture's type and decoded size, the last question asked). Without an API key it answers 403
// with Gemini's error body. Tests and the start run it in-process and point GeminiApi at it.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** Starts the stand-in on a free port and returns its base URL; each request first runs beforeAnswer. */
fun startGeminiStandIn(beforeAnswer: () -> Unit = {}): String {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/v1beta/models/") { exchange ->
        try { beforeAnswer(); answer(exchange) } finally { exchange.close() }
    }
    server.start()
    return "http://127.0.0.1:${server.address.port}"
}

private fun answer(exchange: HttpExchange) {
    val (status, body) = when {
        exchange.requestMethod != "POST" || !exchange.requestURI.path.endsWith(":generateContent") ->
            404 to error(404, "Not found: ${exchange.requestURI.path}", "NOT_FOUND")
        exchange.requestHeaders.getFirst("x-goog-api-key").isNullOrBlank() ->
            403 to error(403, "No API key: pass one in the x-goog-api-key header.", "PERMISSION_DENIED")
        else -> 200 to candidate(Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject)
    }
    val bytes = body.toString().encodeToByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}

private fun candidate(request: JsonObject): JsonObject {
    val contents = request["contents"]!!.jsonArray.map { it.jsonObject }
    val parts = contents.flatMap { content -> content["parts"]!!.jsonArray.map { it.jsonObject } }
    val picture = parts.lastNotNullOf { it["inline_data"] ?: it["inlineData"] }?.jsonObject
    val question = contents.last()["parts"]!!.jsonArray.lastNotNullOf { it.jsonObject["text"] }
    // Unlike Gemini, nothing is generated: the text always reports the contents count, the
    // picture's type and decoded size, and the last question.
    val text = buildString {
        append("Contents: ${contents.size}. ")
        if (picture != null) {
            val type = (picture["mime_type"] ?: picture["mimeType"])!!.jsonPrimitive.content
            val size = Base64.getDecoder().decode(picture["data"]!!.jsonPrimitive.content).size
            append("Picture: $type, $size bytes. ")
        }
        append("Question: ${question?.jsonPrimitive?.content}")
    }
    return buildJsonObject {
        putJsonArray("candidates") {
            add(buildJsonObject {
                putJsonObject("content") {
                    put("role", "model")
                    putJsonArray("parts") { add(buildJsonObject { put("text", text) }) }
                }
            })
        }
    }
}

private fun <T, R : Any> List<T>.lastNotNullOf(select: (T) -> R?): R? = asReversed().firstNotNullOfOrNull(select)

private fun error(code: Int, message: String, status: String) = buildJsonObject {
    putJsonObject("error") {
        put("code", code)
        put("message", message)
        put("status", status)
    }
}
