/*
 * Converts CouchbaseFavorite values to and from JSON objects with ten fixed keys, passing each
 * value to a per-type Moshi adapter obtained once in the constructor. Reading collects the fields
 * into locals, rejects explicit nulls for id, type, location and modifiedAt, and fails if id, type
 * or location is absent. When modifiedAt was present, the primary constructor is called directly.
 * Otherwise a cached reflective constructor that takes a default-parameter bitmask fills in the
 * defaults. Writing emits every key in the same order whatever the values are.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInformation
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class CouchbaseFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseFavorite>() {
    /**
     * Key order fixes the indexes that selectName returns in fromJson, so reordering or inserting
     * a name here shifts every branch of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "customName",
            "type",
            "subtype",
            "class",
            "subclass",
            "location",
            "address",
            "modifiedAt")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One nullable String adapter is shared by name, customName, subtype, class and subclass,
     * although it is obtained under the "name" label.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val typeAdapter: JsonAdapter<CouchbaseFavoriteType> =
            moshi.adapter(CouchbaseFavoriteType::class.java, emptySet(), "type")

    private val locationAdapter: JsonAdapter<LocationWrapper> =
            moshi.adapter(LocationWrapper::class.java, emptySet(), "location")

    private val addressAdapter: JsonAdapter<CouchbaseAddress?> =
            moshi.adapter(CouchbaseAddress::class.java, emptySet(), "address")

    @field:IsoInstant
    private val instantAtIsoInstantAdapter: JsonAdapter<Instant> =
            moshi.adapter(Instant::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
                    "instantAtIsoInstantAdapter"), "modifiedAt")

    @Volatile
    private var constructorRef: Constructor<CouchbaseFavorite>? = null

    override fun fromJson(reader: JsonReader): CouchbaseFavorite {
        var id: String? = null
        var name: String? = null
        var customName: String? = null
        var type: CouchbaseFavoriteType? = null
        var subType: String? = null
        var className: String? = null
        var subclassName: String? = null
        var location: LocationWrapper? = null
        var address: CouchbaseAddress? = null
        var modifiedAt: Instant? = null
        // Bitmask of constructor parameters that should take their Kotlin defaults. It starts with
        // all bits set, and only modifiedAt (parameter index 9) clears its bit, so a read that
        // found it leaves exactly 0x200.inv().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit JSON null fails at once; a key that never appears is caught only
                    // after the loop, via missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                }
                2 -> {
                    customName = stringAdapter.fromJson(reader)
                }
                3 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                4 -> {
                    subType = stringAdapter.fromJson(reader)
                }
                5 -> {
                    className = stringAdapter.fromJson(reader)
                }
                6 -> {
                    subclassName = stringAdapter.fromJson(reader)
                }
                7 -> {
                    location = locationAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }
                8 -> {
                    address = addressAdapter.fromJson(reader)
                }
                9 -> {
                    modifiedAt = instantAtIsoInstantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modifiedAt", "modifiedAt", reader)
                    // Clears bit 9, for example -1 and 0x200.inv() gives 0xFFFFFDFF, which is what
                    // the check after the loop compares against.
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // modifiedAt was read, so the primary constructor can be called directly
        return if (mask0 == 0x200.inv()) {
            CouchbaseFavorite(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                customName = customName,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                subtype = subType,
                clazz = className,
                subclazz = subclassName,
                location = location ?: throw Util.missingProperty("location",
                        "location",
                        reader),
                address = address,
                modifiedAt = modifiedAt as Instant
            )
        } else {
            // Without modifiedAt, the default-arguments constructor is used: the ten properties,
            // three further parameters with no JSON key, the int mask and a marker. With mask0
            // still -1, bit 9 and the bits for those trailing three stay set, so they take their
            // declared defaults and the false, null, false passed below are ignored.
            val localConstructor = constructorRef ?: CouchbaseFavorite::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    CouchbaseFavoriteType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LocationWrapper::class.java,
                    CouchbaseAddress::class.java,
                    Instant::class.java,
                    Boolean::class.javaPrimitiveType,
                    DistanceInformation::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    customName,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    subType,
                    className,
                    subclassName,
                    location ?: throw Util.missingProperty("location", "location", reader),
                    address,
                    modifiedAt,
                    false,
                    null,
                    false,
                    mask0,
                    null)
        }
    }

    /**
     * Writes all ten keys in fixed order. A null favorite is rejected, so callers that need null
     * support must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CouchbaseFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("customName")
        stringAdapter.toJson(writer, value_.customName)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        stringAdapter.toJson(writer, value_.subtype)
        writer.name("class")
        stringAdapter.toJson(writer, value_.clazz)
        writer.name("subclass")
        stringAdapter.toJson(writer, value_.subclazz)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.name("modifiedAt")
        instantAtIsoInstantAdapter.toJson(writer, value_.modifiedAt)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is only the initial capacity of the builder.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("CouchbaseFavorite").append(')')
        }
    }

}
