/*
 * Declares each drawable as a lazily built resource and registers all three in a map by short
 * name. Each drawable has one item with no qualifiers that points at its file under MD.
 */
package quadatra.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/quadatra.composeapp.generated.resources/"

@InternalResourceApi 
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Map keys drop the drawable: prefix of the resource id, so "back" maps to the resource whose id
  // is "drawable:back".
  map.put("back", Res.drawable.back)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("deo_large", Res.drawable.deo_large)
}

internal val Res.drawable.back: DrawableResource by lazy {
      DrawableResource("drawable:back", setOf(
          ResourceItem(setOf(), "${MD}drawable/back.png", -1, -1),
      ))
    }

/**
 * The property name uses an underscore, but the file name compose-multiplatform.xml uses a hyphen.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
          ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

internal val Res.drawable.deo_large: DrawableResource by lazy {
      DrawableResource("drawable:deo_large", setOf(
          ResourceItem(setOf(), "${MD}drawable/deo_large.jpeg", -1, -1),
      ))
    }
