package text

import android.content.Context
import formatting.DateFormatter

object LocalizedText {
    /**
     * The translation for the app's locale: looked up by the full locale tag (e.g. "de_DE"), then
     * by the language ("de"), else the first one given; null when there are none.
     */
    fun resolve(translations: Map<String, String?>, context: Context): String? {
        val locale = DateFormatter.currentLocale(context)
        return translations[locale.toString()] ?: translations[locale.language] ?: translations.values.firstOrNull()
    }
}
