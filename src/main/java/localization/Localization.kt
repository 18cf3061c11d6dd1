package localization

import android.content.Context
import formatting.DateFormatter

/**
 * Text of a translation map (language code to text) in the app's language; the first entry when
 * that language is missing.
 */
fun Map<String, String>.localize(context: Context): String? =
    this[DateFormatter.getLanguageCode(context)] ?: values.firstOrNull()
