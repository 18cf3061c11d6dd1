/*
 * Converts LegacyRoute to and from a JSON object keyed "name", "id", "stations" and "options",
 * mapping "id" to legacyId and "stations" to waypoints. Each field gets its own adapter from the
 * Moshi instance, so waypoint lists and options are parsed by the adapters Moshi supplies for
 * LegacyWaypoint and LegacyRouteOptions. fromJson collects the fields into nullable locals and
 * builds the route only after the object ends. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegacyRouteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyRoute>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "stations",
      "options")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val legacyIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "legacyId")

  private val waypointsAdapter: JsonAdapter<List<LegacyWaypoint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegacyWaypoint::class.java),
      emptySet(), "waypoints")

  private val optionsAdapter: JsonAdapter<LegacyRouteOptions> =
      moshi.adapter(LegacyRouteOptions::class.java, emptySet(), "options")

  override fun fromJson(reader: JsonReader): LegacyRoute {
    var name: String? = null
    var legacyId: String? = null
    var waypoints: List<LegacyWaypoint>? = null
    var options: LegacyRouteOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The explicit this. is needed because the local options variable, a LegacyRouteOptions?,
      // shadows this field.
      when (reader.selectName(this.options)) {
        // Only name may be null, so it has no null check; a missing or null "name" leaves it null.
        0 -> name = nameAdapter.fromJson(reader)
        1 -> legacyId = legacyIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legacyId",
            "id", reader)
        2 -> waypoints = waypointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waypoints",
            "stations", reader)
        3 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id, stations and options are required, and absent keys throw a missing-property error here;
    // for example, {"id":"a","stations":[]} fails on options.
    return LegacyRoute(
        name = name,
        legacyId = legacyId ?: throw Util.missingProperty("legacyId", "id", reader),
        waypoints = waypoints ?: throw Util.missingProperty("waypoints", "stations", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegacyRoute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("id")
    legacyIdAdapter.toJson(writer, value_.legacyId)
    writer.name("stations")
    waypointsAdapter.toJson(writer, value_.waypoints)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LegacyRoute").append(')')
  }
}
