/*
 * Maps the hu and de language codes to English language names, and any other code to English.
 */
package games.thinkin

import androidx.compose.ui.text.intl.Locale

fun Locale.getFullLanguageName(): String = when (language) {
    "hu" -> "Hungarian"
    "de" -> "German"
    else -> "English"
}
