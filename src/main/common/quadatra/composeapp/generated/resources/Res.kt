/*
 * Gives access to bundled resource files by a path relative to one shared directory; readBytes
 * loads a file's bytes and getUri returns its location.
 */
package quadatra.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
internal object Res {
  @OptIn(ExperimentalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/quadatra.composeapp.generated.resources/" + path)

  fun getUri(path: String): String =
      getResourceUri("composeResources/quadatra.composeapp.generated.resources/" + path)

  /**
   * These empty objects serve only as receivers for extension properties such as
   * Res.drawable.back.
   */
  object array

  object drawable

  object font

  object plurals

  object string
}
