/*
 * Holds one deprecation notice read from JSON: its start instant, app, minimum supported Android
 * version, cache mode and localized texts, which are looked up through the inherited getString.
 */
package de.renmeno.mobile.core.announcements.deprecations

import app.cache.CacheMode
import app.couchbase.LocalizedStrings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.renmeno.mobile.core.db.CouchbaseLocalization
import de.renmeno.mobile.core.moshi.IsoInstant

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Deprecation(
		@IsoInstant @Json(name = "from") val from: Instant,
		@Json(name = "app") val app: String,
		@Json(name = "min_supported_ver_android") val minimalSupportedVersionAndroid: Long,
		@Json(name = "type") val type: CacheMode,
		@Json(name = "localizations") val parsedLocalizations: List<CouchbaseLocalization>?
) : LocalizedStrings() {
	/**
	 * A missing or null localizations list becomes an empty list, so the overriding property is
	 * never null.
	 */
	override val localizations: List<CouchbaseLocalization> = parsedLocalizations ?: emptyList()

	val message: String 
		get() = getString("message") ?: ""

	val title: String 
		get() = getString("title") ?: ""
}
