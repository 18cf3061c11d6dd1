/*
 * Converts CouchbaseFavoriteRoute to and from JSON with Moshi. fromJson walks the object key by
 * key through the options table and hands each value to a per-type adapter. It records in a
 * bitmask which defaultable fields were present, then builds the route. It uses the plain
 * constructor when nothing is missing and otherwise Kotlin's synthetic defaults constructor, found
 * by reflection and cached. toJson writes all ten keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CouchbaseFavoriteRouteJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CouchbaseFavoriteRoute>() {
	/**
	 * Positions here must match the when branches in fromJson: index 0 is "id" and index 9 is
	 * "waypoints".
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"id", "refId", "type", "rev", "createdAt", "platformCreated",
		"platformModified", "name", "settings", "waypoints"
	)
	/**
	 * This one adapter serves every non-null string field: docId, refId, type and name.
	 */
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "docId")
	/**
	 * Used for revision and platformCreated, where a JSON null is accepted.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "revision")
	private val instantAdapter: JsonAdapter<Instant> =
		moshi.adapter(
			Instant::class.java,
			setOf(IsoInstant()),
			"createdAt"
		)
	private val platformModifiedAdapter: JsonAdapter<List<PlatformCouchbaseUpdateData>?> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				PlatformCouchbaseUpdateData::class.java
			),
			emptySet(),
			"platformModified"
		)
	private val settingsAdapter: JsonAdapter<CouchbaseRouteSettings> =
		moshi.adapter(CouchbaseRouteSettings::class.java, emptySet(), "settings")
	private val waypointsAdapter: JsonAdapter<List<CouchbaseWaypoint>> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				CouchbaseWaypoint::class.java
			),
			emptySet(),
			"waypoints"
		)

	@Volatile
	private var cachedConstructor: Constructor<CouchbaseFavoriteRoute>? = null

	override fun fromJson(reader: JsonReader): CouchbaseFavoriteRoute {
		var docId: String? = null
		var refId: String? = null
		var type: String? = null
		var revision: String? = null
		var createdAt: Instant? = null
		var platformCreated: String? = null
		var platformModified: List<PlatformCouchbaseUpdateData>? = null
		var name: String? = null
		var settings: CouchbaseRouteSettings? = null
		var waypoints: List<CouchbaseWaypoint>? = null
		// Starts with all bits set. Bits 0 to 6 stand for the seven parameters with defaults,
		// docId through platformModified, and each bit is cleared when its key is read. A bit
		// still set tells the synthetic constructor to use that parameter's default.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped, so extra fields in a stored document do not fail
					// parsing.
					reader.skipName()
					reader.skipValue()
				}

				// A repeated key overwrites the earlier value.
				0 -> {
					// A JSON null for a non-null field fails at once with unexpectedNull; it does
					// not fall back to the default.
					docId = stringAdapter.fromJson(reader)
						?: throw unexpectedNull("docId", "id", reader)
					mask = mask and 1.inv()
				}

				1 -> {
					refId = stringAdapter.fromJson(reader)
						?: throw unexpectedNull("refId", "refId", reader)
					mask = mask and 2.inv()
				}

				2 -> {
					type = stringAdapter.fromJson(reader)
						?: throw unexpectedNull("type", "type", reader)
					mask = mask and 4.inv()
				}

				3 -> {
					revision = nullableStringAdapter.fromJson(reader)
					mask = mask and 8.inv()
				}

				4 -> {
					createdAt = instantAdapter.fromJson(reader)
						?: throw unexpectedNull("createdAt", "createdAt", reader)
					mask = mask and 0x10.inv()
				}

				5 -> {
					// An explicit null yields null rather than the "drive-android" default,
					// because the bit is still cleared.
					platformCreated = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x20.inv()
				}

				6 -> {
					platformModified = platformModifiedAdapter.fromJson(reader)
					mask = mask and 0x40.inv()
				}

				// name, settings and waypoints have no defaults, so they have no mask bit; a
				// missing key is only detected after the loop.
				7 -> name = stringAdapter.fromJson(reader)
					?: throw unexpectedNull("name", "name", reader)

				8 -> settings = settingsAdapter.fromJson(reader) ?: throw unexpectedNull(
					"settings",
					"settings",
					reader
				)

				9 -> waypoints = waypointsAdapter.fromJson(reader) ?: throw unexpectedNull(
					"waypoints",
					"waypoints",
					reader
				)
			}
		}
		reader.endObject()
		// -128 is -1 with the low seven bits cleared, meaning all seven defaultable keys were
		// read. For example, with only "rev" absent the mask is -128 or 8 = -120, which takes the
		// reflective path.
		if (mask == -128) {
			// All parameters with defaults are set, invoke the constructor directly
			val nonnullName = name ?: throw missingProperty("name", "name", reader)
			val nonnullSettings = settings ?: throw missingProperty("settings", "settings", reader)
			val nonnullWaypoints = waypoints ?: throw missingProperty("waypoints", "waypoints", reader)
			@Suppress("UNCHECKED_CAST")
			return CouchbaseFavoriteRoute(
				docId = docId as String,
				refId = refId as String,
				type = type as String,
				revision = revision,
				createdAt = createdAt as Instant,
				platformCreated = platformCreated,
				platformModified = platformModified,
				name = nonnullName,
				settings = nonnullSettings,
				waypoints = nonnullWaypoints
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CouchbaseFavoriteRoute>? =
				this.cachedConstructor ?: CouchbaseFavoriteRoute::class.java.getDeclaredConstructor(
					String::class.java, String::class.java, String::class.java,
					String::class.java, Instant::class.java, String::class.java, List::class.java,
					String::class.java, CouchbaseRouteSettings::class.java,
					List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
				).also { this.cachedConstructor = it }
			// Absent defaultable fields are passed as null, and the constructor swaps in the
			// default for each one whose mask bit is set. The final null fills the
			// DefaultConstructorMarker slot.
			return localConstructor!!.newInstance(
				docId, refId, type, revision, createdAt, platformCreated, platformModified,
				name ?: throw missingProperty("name", "name", reader),
				settings ?: throw missingProperty("settings", "settings", reader),
				waypoints ?: throw missingProperty("waypoints", "waypoints", reader),
				mask, /*DefaultConstructorMarker*/null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: CouchbaseFavoriteRoute?) {
		if (value == null) {
			// Null routes are rejected; callers who must write nulls wrap this adapter with
			// nullSafe().
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		// All ten keys are written in declaration order whatever the values are, and nullable
		// fields go through the nullable adapters.
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.docId)
		writer.name("refId")
		stringAdapter.toJson(writer, value.refId)
		writer.name("type")
		stringAdapter.toJson(writer, value.type)
		writer.name("rev")
		nullableStringAdapter.toJson(writer, value.revision)
		writer.name("createdAt")
		instantAdapter.toJson(writer, value.createdAt)
		writer.name("platformCreated")
		nullableStringAdapter.toJson(writer, value.platformCreated)
		writer.name("platformModified")
		platformModifiedAdapter.toJson(writer, value.platformModified)
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("settings")
		settingsAdapter.toJson(writer, value.settings)
		writer.name("waypoints")
		waypointsAdapter.toJson(writer, value.waypoints)
		writer.endObject()
	}

	override fun toString(): String {
		// 44 is only the builder's starting capacity, not a limit.
		return buildString(44) {
			append("GeneratedJsonAdapter(").append("CouchbaseFavoriteRoute").append(')')
		}
	}
}
