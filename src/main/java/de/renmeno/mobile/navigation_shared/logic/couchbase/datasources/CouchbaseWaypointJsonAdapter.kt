/*
 * Reads and writes waypoint records as JSON objects with Moshi, using delegate adapters created
 * once from the given Moshi instance. fromJson matches keys against a fixed option list, skips
 * unknown keys and records in a bit mask which defaulted fields appeared. It then calls the
 * primary constructor when all of them appeared, or otherwise a cached constructor, found by
 * reflection, that applies defaults for the rest. toJson names the eight keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import java.lang.reflect.Constructor

class CouchbaseWaypointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouchbaseWaypoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "location",
	    "type", "subtype", "class", "subclass", "address")

    /**
     * This one nullable String adapter serves id, name, subtype, class and subclass.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
	    "id")

    private val locationAdapter: JsonAdapter<LocationWrapper?> =
	    moshi.adapter(LocationWrapper::class.java, emptySet(), "location")

    private val typeAdapter: JsonAdapter<PlaceType> = moshi.adapter(PlaceType::class.java,
	    emptySet(), "type")

    private val addressAdapter: JsonAdapter<CouchbaseAddress?> =
	    moshi.adapter(CouchbaseAddress::class.java, emptySet(), "address")

    override fun toString(): String = buildString(39) {
	    append("GeneratedJsonAdapter(").append("CouchbaseWaypoint").append(')')
    }

    /**
     * Volatile so a constructor found on one thread is visible to others; parallel first reads may
     * each look it up and store it.
     */
    @Volatile
    private var constructorCache: Constructor<CouchbaseWaypoint>? = null

    override fun fromJson(reader: JsonReader): CouchbaseWaypoint {
	    reader.beginObject()
	    // All bits start set. Reading subtype, class, subclass or address clears bit 4, 5, 6 or 7,
	    // even when the JSON value is null.
	    var mask0 = -1
	    var id: String? = null
	    var name: String? = null
	    var location: LocationWrapper? = null
	    var type: PlaceType? = null
	    var subtype: String? = null
	    var class_: String? = null
	    var subclass: String? = null
	    var address: CouchbaseAddress? = null
	    while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					id = stringAdapter.fromJson(reader)
				}
				1 -> {
					name = stringAdapter.fromJson(reader)
				}
				2 -> {
					location = locationAdapter.fromJson(reader)
				}
				3 -> {
					type = typeAdapter.fromJson(reader)
					// An explicit null for type fails here, while an absent type key fails only
					// after the object ends, as a missing property.
					if (type == null) {
						throw Util.unexpectedNull("type", "type", reader)
					}
				}
				4 -> {
					subtype = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}
				5 -> {
					class_ = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					subclass = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					address = addressAdapter.fromJson(reader)
					mask0 = mask0 and 0x80.inv()
				}
				-1 -> {
					// Unknown name, skip.
					reader.skipName()
					reader.skipValue()
				}
			}
	    }
	    reader.endObject()
	    // 0xffffff0f means bits 4 to 7 were all cleared, so no default is needed. A record without
	    // an address key leaves bit 7 set, which gives 0xffffff8f and the reflective path.
	    if (mask0 == 0xffffff0f.toInt()) {
			return CouchbaseWaypoint(
				id = id,
				name = name,
				location = location,
				type = type ?: throw Util.missingProperty("type", "type", reader),
				subtype = subtype,
				clazz = class_,
				subclazz = subclass,
				address = address,
			)
	    }
	    val constructorLocal = constructorCache
			?: run {
			CouchbaseWaypoint::class.java.getDeclaredConstructor(String::class.java,
					String::class.java,
					LocationWrapper::class.java,
					PlaceType::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					CouchbaseAddress::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				constructorCache = it
			}
	    }
	    // The mask tells the constructor to use the default for each field whose bit is still set;
	    // the trailing null fills the marker parameter.
	    return constructorLocal.newInstance(id,
			    name,
			    location,
			    type ?: throw Util.missingProperty("type", "type", reader),
			    subtype,
			    class_,
			    subclass,
			    address,
			    mask0,
			    null)
    }

    override fun toJson(writer: JsonWriter, value_: CouchbaseWaypoint?) {
	    if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    }
	    writer.beginObject()
	    // Nullable fields are passed to their adapters as null; whether such keys appear in the
	    // output depends on the writer's null setting.
	    writer.name("id")
	    stringAdapter.toJson(writer, value_.id)
	    writer.name("name")
	    stringAdapter.toJson(writer, value_.name)
	    writer.name("location")
	    locationAdapter.toJson(writer, value_.location)
	    writer.name("type")
	    typeAdapter.toJson(writer, value_.type)
	    writer.name("subtype")
	    stringAdapter.toJson(writer, value_.subtype)
	    writer.name("class")
	    stringAdapter.toJson(writer, value_.clazz)
	    writer.name("subclass")
	    stringAdapter.toJson(writer, value_.subclazz)
	    writer.name("address")
	    addressAdapter.toJson(writer, value_.address)
	    writer.endObject()
    }
}
