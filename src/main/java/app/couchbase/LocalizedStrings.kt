package app.couchbase

import de.renmeno.mobile.core.db.CouchbaseLocalization
import de.renmeno.mobile.core.db.CouchbaseTranslation
import java.util.Locale

/**
 * Abstract "strings.xml" like strings provider. This provides simple strings in different languages.
 * Implementations will have to provide properties for localized strings.
 */
abstract class LocalizedStrings {

    /**
     * Implement a repository/data source that provides localized strings
     * @return List of [CouchbaseLocalization] entries
     */
    abstract val localizations: List<CouchbaseLocalization>

    /**
     * Rebuilt from localizations on every access. With duplicate locales or keys, the later entry
     * wins.
     */
    val localizedMap: Map<String, Map<String, String>>
        get() = localizations.associate { it.locale to it.translations.associate { it.key to it.value } }

    /**
     * Returns the string for [key] in the default locale, falling back to its language,
     * then to the first available locale, and finally to [optString].
     * @param key String key to get localized string for
     */
    fun getString(key: String, optString: String? = null): String? {
        // Tries the full tag (e.g. "de_DE"), then the language ("de"), then the first locale
        // listed. If the chosen locale lacks the key, optString is returned and no other locale is
        // tried.
        return (localizedMap[Locale.getDefault().toString()]
            ?: localizedMap[Locale.getDefault().language]
            ?: localizedMap.entries.firstOrNull()?.value
            ?: emptyMap())[key]
            ?: optString
    }
}
