package app.common

import android.content.Context
import app.couchbase.LocalizedStrings
import formatting.DateFormatter

/**
 * @param context context used to resolve the current locale
 * @param key item key
 * @param default fallback value
 */
fun LocalizedStrings.getLocalizedText(context: Context, key: String? = null, default: String? = null): String? {
    val locale = DateFormatter.currentLocale(context)
    val map = this.localizedMap
    // Lookup order is the full locale tag (e.g. "de_DE"), then the language ("de"), then the first
    // entry, then an empty map.
    val item = map[locale.toString()] ?: map[locale.language] ?: map.entries.firstOrNull()?.value ?: mapOf()
    return item[key] ?: default

}
