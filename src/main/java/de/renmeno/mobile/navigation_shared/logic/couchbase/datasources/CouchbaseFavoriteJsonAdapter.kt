/*
 * Converts CouchbaseFavorite objects to and from JSON with Moshi, using one sub-adapter per field
 * type that is fetched from the Moshi instance once, at construction. fromJson walks the object's
 * keys and matches each against a fixed option table by index. It collects the values in local
 * variables, while a bitmask records which of the three tracked fields (modifiedAt,
 * platformCreated, platformModified) were seen. When all three appeared, the data class
 * constructor is called directly; otherwise a default-argument constructor is found by reflection
 * and cached. toJson writes the twelve keys back in the option-table order.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceInformation
import couchbase.favorites.FavoriteType
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class CouchbaseFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseFavorite>() {
    /**
     * Key order matters: selectName returns the position in this table, and the when branches
     * below depend on those indices (for example, index 9 is modifiedAt). The JSON keys class and
     * subclass map to the properties clazz and subclazz.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "customName", "type", "subtype", "class", "subclass", "location", "address", "modifiedAt", "platformCreated", "platformModified")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One nullable String adapter serves every optional text field: name, customName, subtype,
     * class, subclass and platformCreated.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val typeAdapter: JsonAdapter<FavoriteType> = moshi.adapter(FavoriteType::class.java, emptySet(), "type")

    private val locationAdapter: JsonAdapter<LocationWrapper> = moshi.adapter(LocationWrapper::class.java, emptySet(), "location")

    private val addressAdapter: JsonAdapter<CouchbaseAddress?> = moshi.adapter(CouchbaseAddress::class.java, emptySet(), "address")

    /**
     * The IsoInstant qualifier makes Moshi pick the adapter registered for that annotation instead
     * of a plain Instant adapter.
     */
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, setOf(IsoInstant()), "modifiedAt")

    private val platformModifiedAdapter: JsonAdapter<List<PlatformCouchbaseUpdateData>?> =
        moshi.adapter<List<PlatformCouchbaseUpdateData>?>(Types.newParameterizedType(List::class.java, PlatformCouchbaseUpdateData::class.java), emptySet(), "platformModified")

    @Volatile
    private var cachedConstructor: Constructor<CouchbaseFavorite>? = null

    /**
     * The capacity of 39 is the exact length of the resulting text, so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CouchbaseFavorite").append(')')
    }

    override fun fromJson(reader: JsonReader): CouchbaseFavorite {
        var id: String? = null
        var name: String? = null
        var customName: String? = null
        var type: FavoriteType? = null
        var subtype: String? = null
        var clazz: String? = null
        var subclazz: String? = null
        var location: LocationWrapper? = null
        var address: CouchbaseAddress? = null
        var modifiedAt: Instant? = null
        var platformCreated: String? = null
        var platformModified: List<PlatformCouchbaseUpdateData>? = null
        // All bits start set. Bits 9, 10 and 11 (the constructor positions of modifiedAt,
        // platformCreated and platformModified) are cleared when their keys are read, and a bit
        // still set tells the default-argument constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null in a required field (id, type, location) fails here at
                    // once, while an absent key fails later with missingProperty.
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                }

                2 -> {
                    customName = stringAdapter.fromJson(reader)
                }

                3 -> {
                    type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }

                4 -> {
                    subtype = stringAdapter.fromJson(reader)
                }

                5 -> {
                    clazz = stringAdapter.fromJson(reader)
                }

                6 -> {
                    subclazz = stringAdapter.fromJson(reader)
                }

                7 -> {
                    location = locationAdapter.fromJson(reader) ?: throw unexpectedNull("location", "location", reader)
                }

                8 -> {
                    address = addressAdapter.fromJson(reader)
                }

                9 -> {
                    modifiedAt = instantAdapter.fromJson(reader) ?: throw unexpectedNull("modifiedAt", "modifiedAt", reader)
                    // The bit is cleared only after a non-null value is stored, which is what
                    // makes the modifiedAt cast in the direct path hold.
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    platformCreated = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is kept
                    // rather than replaced by the default.
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    platformModified = platformModifiedAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    // An unknown key is skipped together with its value so that reading stays
                    // aligned; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3585 is -1 with bits 0x200, 0x400 and 0x800 cleared (0xE00 = 3584), meaning all three
        // tracked keys were present. Example: a document lacking only modifiedAt gives -1 & ~0x400
        // & ~0x800 = -3073, so the reflective branch runs.
        if (mask0 == -3585) {
            return CouchbaseFavorite(
                    id = id ?: throw missingProperty("id", "id", reader),
                name = name,
                customName = customName,
                    type = type ?: throw missingProperty("type", "type", reader),
                subtype = subtype,
                clazz = clazz,
                subclazz = subclazz,
                    location = location ?: throw missingProperty("location", "location", reader),
                    couchbaseAddress = address,
                    modifiedAt = modifiedAt as Instant,
                platformCreated = platformCreated,
                    platformModified = platformModified,
            )
        } else {
            // The looked-up constructor takes CouchbaseFavorite's fifteen declared parameters,
            // then the int mask and a marker. This list must stay in step with the primary
            // constructor, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CouchbaseFavorite> =
                cachedConstructor ?: CouchbaseFavorite::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, FavoriteType::class.java, String::class.java, String::class.java,
                        String::class.java, LocationWrapper::class.java, CouchbaseAddress::class.java, Instant::class.java, String::class.java, List::class.java,
                        Boolean::class.javaPrimitiveType, DistanceInformation::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { cachedConstructor = it }
            // The last three declared parameters are not read from JSON, so false, null and false
            // are passed as placeholders. Bits 12 to 14 of mask0 are never cleared, so any
            // declared defaults for those parameters take effect.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name,
                customName,
                type ?: throw missingProperty("type", "type", reader),
                subtype,
                clazz,
                subclazz,
                location ?: throw missingProperty("location", "location", reader),
                address,
                modifiedAt,
                platformCreated,
                platformModified,
                false,
                null,
                false,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CouchbaseFavorite?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three properties that are not read from JSON are not written either, so a round trip
        // resets them to their constructor values. A null property is still named, and Moshi's
        // JsonWriter drops that pair unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("customName")
        stringAdapter.toJson(writer, value.customName)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("subtype")
        stringAdapter.toJson(writer, value.subtype)
        writer.name("class")
        stringAdapter.toJson(writer, value.clazz)
        writer.name("subclass")
        stringAdapter.toJson(writer, value.subclazz)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.name("address")
        addressAdapter.toJson(writer, value.couchbaseAddress)
        writer.name("modifiedAt")
        instantAdapter.toJson(writer, value.modifiedAt)
        writer.name("platformCreated")
        stringAdapter.toJson(writer, value.platformCreated)
        writer.name("platformModified")
        platformModifiedAdapter.toJson(writer, value.platformModified)
        writer.endObject()
    }
}
