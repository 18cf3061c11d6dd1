/*
 * Converts point-of-interest JSON to and from PoiEntry objects as a Moshi adapter whose @FromJson
 * and @ToJson methods also receive a JsonAdapter<Any> from Moshi for free-form values. Reading
 * walks one object and collects known keys into local variables. It builds a ClusterPoiEntry when
 * a "cluster" array is present and a SinglePoiEntry otherwise, with cluster items and data maps
 * read by the private helpers. Writing emits coords first, then the fields of the matching
 * subclass. Cluster items' extra fields are flattened back into each item object, so reading the
 * output sees them again.
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * An adapter for parsing/emitting a point of interest.
 */
class PoiEntryAdaper {

    /**
     * Parses and returns a single cluster POI from the given [reader] and the type-safe [anyAdapter].
     */
    private fun readClusterItem(reader: JsonReader, anyAdapter: JsonAdapter<Any>): ClusterPoiItem {
        // NaN marks a bbox corner not yet read, and the check after the loop relies on it to
        // detect a missing "bbox".
        var latNorth = Double.NaN
        var lonWest = Double.NaN
        var latSouth = Double.NaN
        var lonEast = Double.NaN
        var category: String? = null
        var ids: ArrayList<String>? = null
        val data = HashMap<String, Any>()

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than category, bbox and ids are kept in data with their decoded values,
            // so unknown item fields survive; a repeated key overwrites the earlier one.
            when (val name = reader.nextName()) {
                "category" -> category = reader.nextString()
                "bbox" -> {
                    reader.beginArray()
                    // bbox is a four-number array read as north, west, south, east: for [53.6,
                    // 9.9, 53.5, 10.1], latNorth is 53.6 and lonEast is 10.1, and any other count
                    // makes nextDouble or endArray throw.
                    latNorth = reader.nextDouble()
                    lonWest = reader.nextDouble()
                    latSouth = reader.nextDouble()
                    lonEast = reader.nextDouble()
                    reader.endArray()
                }
                "ids" -> {
                    // An empty ids array still yields a non-null list, which passes the
                    // required-field check.
                    ids = ArrayList()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        ids.add(reader.nextString())
                    }
                    reader.endArray()
                }
                else -> {
                    val value = anyAdapter.fromJson(reader)!!
                    data[name] = value
                }
            }
        }
        reader.endObject()

        // All four corners, category and ids must have appeared; data may stay empty.
        if (latNorth.isNaN() || lonWest.isNaN() || latSouth.isNaN() || lonEast.isNaN() || category == null || ids == null) {
            throw JsonDataException("Missing required field")
        }

        return ClusterPoiItem(
            latNorth, lonWest, latSouth, lonEast, category, ids, data
        )
    }

    /**
     * An empty "cluster" array gives an empty list, which still makes fromJson build a cluster
     * entry.
     */
    private fun readClusterItems(reader: JsonReader, anyAdapter: JsonAdapter<Any>): List<ClusterPoiItem> {
        val items = ArrayList<ClusterPoiItem>()
        reader.beginArray()
        while (reader.hasNext()) {
            items.add(
                readClusterItem(reader, anyAdapter)
            )
        }
        reader.endArray()
        return items
    }

    /**
     * Decodes every value of an arbitrary object with anyAdapter; a duplicated key keeps its last
     * value.
     */
    private fun readDataMap(reader: JsonReader, anyAdapter: JsonAdapter<Any>): Map<String, Any> {
        val map = HashMap<String, Any>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            val value = anyAdapter.fromJson(reader)!!
            map[name] = value
        }
        reader.endObject()
        return map
    }

    /**
     * Parses a POI instance from [reader] and the type-safe [anyAdapter].
     *
     * @param reader An instance of Moshi's [JsonReader].
     * @param anyAdapter The type-safe [Moshi] adapt to use when parsing values.
     * @return Returns an instance [PoiEntry].
     */
    @FromJson
    fun fromJson(reader: JsonReader, anyAdapter: JsonAdapter<Any>): PoiEntry {
        // Every field starts unset (NaN or null), so the checks after the loop can tell which keys
        // appeared regardless of key order.
        var currentLat = Double.NaN
        var currentLon = Double.NaN
        var currentId: String? = null
        var currentCategory: String? = null
        var currentCluster: List<ClusterPoiItem>? = null
        var currentData: Map<String, Any>? = null
        var currentUserData: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown top-level keys are skipped and lost, unlike extra keys inside cluster items.
            when (reader.nextName()) {
                "id" -> currentId = reader.nextString()
                "category" -> currentCategory = reader.nextString()
                "coords" -> {
                    reader.beginArray()
                    // coords is a two-number array, latitude first.
                    currentLat = reader.nextDouble()
                    currentLon = reader.nextDouble()
                    reader.endArray()
                }
                "cluster" -> {
                    currentCluster = readClusterItems(reader, anyAdapter)
                }
                "data" -> {
                    currentData = readDataMap(reader, anyAdapter)
                }
                "userData" -> {
                    // An explicit null still has to be consumed with nextNull to advance the
                    // reader, and userData then stays null.
                    if (reader.peek() != JsonReader.Token.NULL)
                        currentUserData = anyAdapter.fromJson(reader)
                    else
                        reader.nextNull<Any>()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        val isMissingCoords = currentLat.isNaN() || currentLon.isNaN()

        // The presence of "cluster" decides the subtype; a cluster entry needs only coords, and
        // any id, category or data read alongside it is dropped.
        return if (currentCluster == null ) {
            if (isMissingCoords || currentCategory == null || currentId == null) {
                throw JsonDataException("Missing required field")
            }

            // A missing "data" object becomes an empty map.
            SinglePoiEntry(
                currentLat, currentLon, currentCategory, currentId, currentData
                    ?: emptyMap(), currentUserData
            )
        } else {
            if (isMissingCoords) throw JsonDataException("Missing required field")
            ClusterPoiEntry(currentLat, currentLon, currentCluster, currentUserData)
        }
    }

    /**
     * Serializes the given [poi] and writes it into [writer], using the T-safe [anyAdapter].
     *
     * @param writer An instance of Moshi's [JsonWriter].
     * @param poi The POI instance to serialize.
     * @param anyAdapter The type-safe [Moshi] adapt to use when writing any values.
     */
    @ToJson
    fun toJson(writer: JsonWriter, poi: PoiEntry, anyAdapter: JsonAdapter<Any>) {
        writer.beginObject().name("coords").beginArray()
            .value(poi.lat)
            .value(poi.lon)
            .endArray()

        // Any subclass other than these two throws JsonDataException after coords has already been
        // written.
        when (poi) {
            is SinglePoiEntry -> writer.name("category")
                .value(poi.category)
                .name("id")
                .value(poi.id)
                .name("data").also {
                    anyAdapter.toJson(writer, poi.data)
                }
            is ClusterPoiEntry -> {
                writer.name("cluster").beginArray()
                poi.cluster.forEach { clusterItem ->
                    writer
                        .beginObject()
                        .name("bbox")
                        .beginArray()
                        .value(clusterItem.latNorth)
                        .value(clusterItem.lonWest)
                        .value(clusterItem.latSouth)
                        .value(clusterItem.lonEast)
                        .endArray()
                        .name("category")
                        .value(clusterItem.category)
                        .name("ids")

                    // After ids, each data entry is written as its own property of the item,
                    // mirroring the else branch of readClusterItem.
                    anyAdapter.toJson(writer, clusterItem.ids)

                    for (entry in clusterItem.data) {
                        val (key, value) = entry

                        // Extra fields are written back as properties of the cluster object.
                        writer.name(key)
                        anyAdapter.toJson(writer, value)
                    }
                    writer.endObject()
                }
                writer.endArray()
            }
            else -> throw JsonDataException("Unsupported POI class: ${poi::class}")
        }

        // userData is left out when null, which reads back as null.
        if (poi.userData != null) {
            writer.name("userData")
            anyAdapter.toJson(writer, poi.userData)
        }

        writer.endObject()
    }
}
