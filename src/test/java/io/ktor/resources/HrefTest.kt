/*
 * Tests href from Ktor resources with the client plugin's resourcesFormat. Path placeholders take
 * values from the matching properties, and all other properties become query parameters. A plain
 * {id} takes exactly one value, an optional {name?} takes zero or one, and a tail {path...} takes
 * any number. An empty list drops the segment.
 */
package io.ktor.resources

import io.ktor.client.HttpClient
import io.ktor.client.plugins.plugin
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import io.ktor.client.plugins.resources.Resources as ResourcesPlugin

class HrefTest {
    @Serializable @Resource("/users/{id}")
    class User(val id: Int, val sort: String)

    @Serializable @Resource("/ids/{id}")
    class Ids(val id: List<Int>)

    @Serializable @Resource("/opt/{name?}")
    class Optional(val name: List<String>)

    @Serializable @Resource("/files/{path...}")
    class Files(val path: List<String>)

    /**
     * Taken from an installed client plugin, so the tests format exactly as that client would.
     */
    private val format = HttpClient { install(ResourcesPlugin) }.plugin(ResourcesPlugin).resourcesFormat

    @Test
    fun pathParametersFillThePathAndTheRestTheQuery() {
        assertEquals("/users/5?sort=asc", href(format, User(5, "asc")))
        assertEquals("/files/a/b", href(format, Files(listOf("a", "b"))))
        // An empty tail drops the segment and its slash, giving "/files".
        assertEquals("/files", href(format, Files(emptyList())))
        assertEquals("/opt/x", href(format, Optional(listOf("x"))))
        assertEquals("/opt", href(format, Optional(emptyList())))
    }

    @Test
    fun pathParametersWithTheWrongNumberOfValuesThrow() {
        // A plain placeholder needs exactly one value, so both zero and two throw.
        assertThrows(ResourceSerializationException::class.java) { href(format, Ids(emptyList())) }
        assertThrows(ResourceSerializationException::class.java) { href(format, Ids(listOf(1, 2))) }
        // An optional placeholder allows at most one value.
        assertThrows(ResourceSerializationException::class.java) { href(format, Optional(listOf("x", "y"))) }
    }
}
