/*
 * Checks Network's get and post against a local JDK HttpServer. Both must build the same URL from
 * the base, the appended path segments and repeated query pairs, and both must send the given
 * headers. The handler records the raw path, raw query and X-Token header of the last request for
 * comparison.
 */
package games.thinkin.network

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkTest {
    @Test
    fun getAndPostAppendPathsRepeatQueriesAndSendHeaders() {
        var seen = ""
        // Port 0 picks a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seen = "${exchange.requestURI.rawPath}?${exchange.requestURI.rawQuery} ${exchange.requestHeaders.getFirst("X-Token")}"
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = Url(
                baseUrl = "http://127.0.0.1:${server.address.port}/api",
                paths = listOf("users", "a b"),
                queries = listOf("tag" to "x", "tag" to "y"),
                headers = mapOf("X-Token" to "secret"),
            )
            assertEquals(204, runBlocking { Network().get(url) }.status.value)
            // The space in "a b" is percent-encoded within its segment, and both tag values stay,
            // in order.
            assertEquals("/api/users/a%20b?tag=x&tag=y secret", seen)
            // Reset so the post check can't pass on the get's record.
            seen = ""
            assertEquals(204, runBlocking { Network().post(url, "{}") }.status.value)
            assertEquals("/api/users/a%20b?tag=x&tag=y secret", seen)
        } finally {
            server.stop(0)
        }
    }
}
