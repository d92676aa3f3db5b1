/*
 * Declares four localized text resources and registers them by short name in the map passed to the
 * collector. Each resource is built lazily and lists one item per language: German, Hungarian, and
 * one with no qualifier. All of them are read from compiled strings files under MD.
 */
package quadatra.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD = "composeResources/quadatra.composeapp.generated.resources/"

@InternalResourceApi 
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Keys are the bare names, while each resource id adds a string: prefix, as in
  // capture_image_button_text versus string:capture_image_button_text.
  map.put("capture_image_button_text", Res.string.capture_image_button_text)
  map.put("enable_camera_permission", Res.string.enable_camera_permission)
  map.put("loading_answer_text", Res.string.loading_answer_text)
  map.put("uploading_image_text", Res.string.uploading_image_text)
}

internal val Res.string.capture_image_button_text: StringResource by lazy {
      // The item with an empty qualifier set is tied to no language, so it is the one left when
      // neither de nor hu applies. The number pair differs per file, so each language needs its
      // own pair.
      StringResource("string:capture_image_button_text", "capture_image_button_text", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 10, 53),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 10, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 53),
      ))
    }

/**
 * Uses the same three files as above, so the de, hu and default texts for every name live together
 * in one file per language.
 */
internal val Res.string.enable_camera_permission: StringResource by lazy {
      StringResource("string:enable_camera_permission", "enable_camera_permission", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 64, 132),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 68, 164),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 64, 112),
      ))
    }

internal val Res.string.loading_answer_text: StringResource by lazy {
      StringResource("string:loading_answer_text", "loading_answer_text", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 197, 87),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 233, 75),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 177, 83),
      ))
    }

internal val Res.string.uploading_image_text: StringResource by lazy {
      StringResource("string:uploading_image_text", "uploading_image_text", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 285, 92),
      ResourceItem(setOf(LanguageQualifier("hu")), "${MD}values-hu/strings.commonMain.cvr", 309, 80),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 261, 76),
      ))
    }
