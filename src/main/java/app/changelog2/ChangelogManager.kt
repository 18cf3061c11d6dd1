/*
 * Loads the changelog for the current locale from JSON assets and keeps the last shown version in
 * private shared preferences. getUnseenChangelog returns the changelog only when its version is
 * newer than the stored one. On a first run it stores the current version without showing
 * anything. showChangelogIfNew only records the current version. When a language has no asset,
 * loading falls back to German.
 */
package app.changelog2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.reactive.RxBinder
import app.utils.readText
import de.renmeno.mobile.navigation_shared.logic.changeLog.Changelog
import java.io.IOException
import java.util.Locale
import formatting.DateFormatter
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ChangelogManager(private val app:Application, private val moshi: Moshi) : RxBinder {
    override val disposables = CompositeDisposable()
    companion object

    private val changelogAdapter by lazy { moshi.adapter(Changelog::class.java) }
    private val preferences: SharedPreferences = app.getSharedPreferences("CHANGELOG_PREFERENCES", Context.MODE_PRIVATE)

    fun showChangelogIfNew() {
        getCurrentLanguageChangelog()?.let {
            saveLastShownVersion(it.version)
        }
    }

    fun getUnseenChangelog() : Changelog? {
        return getCurrentLanguageChangelog()?.let {
            // When a version is stored but is not newer, the inner block yields null and the elvis
            // branch runs as well. Its re-check of the stored version keeps that case at null
            // instead of overwriting the stored value.
            getLastShownVersion()?.let { lastShown ->
                if (it.version > lastShown) {
                    it
                } else {
                    // User already saw a changelog
                    null
                }
            } ?: if (getLastShownVersion() != null) null else run {
                // No saved version yet: store the current one without showing it
                saveLastShownVersion(it.version)
                null
            }
        }
    }

    fun getCurrentLanguageChangelog() : Changelog? {
        val defaultLanguageCode = DateFormatter.currentLocale(app).language
        return loadChangelog(defaultLanguageCode)
    }

    private fun loadChangelog(lang: String): Changelog? {
        val languageChangelog = "changelog/changelog_" + (lang.lowercase(Locale.ROOT)) + ".json"
        try {
            val jsonString = app.assets.open(languageChangelog).readText()
            return changelogAdapter.fromJson(jsonString)
        } catch (e: IOException) {
            // The retry happens only for non-German codes, so a missing German asset ends at the
            // final return null.
            if (lang != "de") {
                // For unknown languages fall back to German
                return loadChangelog("de")
            }
        }
        return null
    }

    private fun getLastShownVersion(): Int? {
        return if (preferences.contains("LAST_SHOWN_CHANGELOG"))
            // The default 0 is never used, because contains is checked first. Returning null lets
            // callers tell a first run from a stored version.
            preferences.getInt("LAST_SHOWN_CHANGELOG", 0)
        else
            null
    }

    fun saveLastShownVersion(version: Int) {
        preferences.edit()
                .putInt("LAST_SHOWN_CHANGELOG", version)
                .apply()
    }
}
