/*
 * Converts a Favorite to and from a JSON object with Moshi, handing each field to an adapter taken
 * from the Moshi instance at construction. fromJson collects fields into locals and tracks in a
 * bitmask which of the two defaulted booleans actually arrived. It then calls either the ordinary
 * constructor or, when a boolean is missing, the synthetic Kotlin defaults constructor, which it
 * finds by reflection and caches. toJson forwards to writeFavorite, which writes the fields in a
 * fixed order under the JSON names listed in options.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites

import app.favorites2.FavoriteType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceInformation
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JsonAdapter which is used by Moshi to serialize & deserialize [Favorite]s
 */
class FavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<Favorite>() {
    @Volatile
    private var constructorRef: Constructor<Favorite>? = null

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must follow this order; the JSON keys class, bbox and address map to clazz, boundingBox and
     * addressInfo.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "type", "class", "subclass", "location", "bbox", "name", "customName", "address",
            "gasStationCategory", "isFavorited", "selected"
        )
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )
    private val typeAdapter: JsonAdapter<FavoriteType> = moshi.adapter(
        FavoriteType::class.java,
        emptySet(), "type"
    )
    /**
     * Shared by class, subclass, name, customName and gasStationCategory; its nullable type lets a
     * JSON null through as a null value.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clazz"
    )
    private val locationAdapter: JsonAdapter<LocationWrapper> = moshi.adapter(
        LocationWrapper::class.java,
        emptySet(), "location"
    )
    private val boundingBoxAdapter: JsonAdapter<BoundingBox?> = moshi.adapter(
        BoundingBox::class.java,
        emptySet(), "boundingBox"
    )
    private val addressAdapter: JsonAdapter<Address?> = moshi.adapter(
        Address::class.java, emptySet(),
        "addressInfo"
    )
    /**
     * Used for both isFavorited and selected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "isFavorited"
    )

    /**
     * A required field fails in one of two ways: an explicit JSON null throws unexpectedNull at
     * once, while an absent key throws missingProperty after the object ends. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Favorite {
        var id: String? = null
        var type: FavoriteType? = null
        var clazz: String? = null
        var subclass: String? = null
        var location: LocationWrapper? = null
        var boundingBox: BoundingBox? = null
        var name: String? = null
        var customName: String? = null
        var addressInfo: Address? = null
        var gasStationCategory: String? = null
        var isFavorited = false
        var selected = false
        // Set bits mark constructor parameters that keep their default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                2 -> clazz = stringAdapter.fromJson(reader)
                3 -> subclass = stringAdapter.fromJson(reader)
                4 -> location = locationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("location", "location", reader)

                5 -> boundingBox = boundingBoxAdapter.fromJson(reader)
                6 -> name = stringAdapter.fromJson(reader)
                7 -> customName = stringAdapter.fromJson(reader)
                8 -> addressInfo = addressAdapter.fromJson(reader)
                9 -> gasStationCategory = stringAdapter.fromJson(reader)
                10 -> {
                    isFavorited = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFavorited", "isFavorited", reader)
                    // Clearing bit 10 marks isFavorited, the eleventh constructor parameter, as
                    // supplied, so the defaults constructor uses the value read here.
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    selected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("selected", "selected", reader)
                    // Bit 12, not 11, because distanceInfo sits between isFavorited and
                    // selected.
                    mask0 = mask0 and (1 shl 12).inv()
                }

                -1 -> {
                    // -1 means the name is not in options; the name and its whole value, nested or
                    // not, are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both isFavorited and selected were read, no defaults needed for them
        if (mask0 == -5121) {
            // No reflection is needed on this path; distanceInfo is left out and takes its
            // declared default.
            return Favorite(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                clazz = clazz,
                subclass = subclass,
                location = location ?: throw Util.missingProperty("location", "location", reader),
                boundingBox = boundingBox,
                name = name,
                customName = customName,
                addressInfo = addressInfo,
                gasStationCategory = gasStationCategory,
                isFavorited = isFavorited,
                selected = selected
            )
        }

        // The parameter types must match the Kotlin synthetic constructor exactly: the thirteen
        // properties in declaration order, including DistanceInformation, then the Int bitmask and
        // the DefaultConstructorMarker; a mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val localConstructor: Constructor<Favorite> = this.constructorRef
            ?: Favorite::class.java.getDeclaredConstructor(
                String::class.java,
                FavoriteType::class.java,
                String::class.java,
                String::class.java,
                LocationWrapper::class.java,
                BoundingBox::class.java,
                String::class.java,
                String::class.java,
                Address::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                DistanceInformation::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The null after isFavorited is a placeholder for distanceInfo, replaced by its default because
        // bit 11 is set. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            clazz,
            subclass,
            location ?: throw Util.missingProperty("location", "location", reader),
            boundingBox,
            name,
            customName,
            addressInfo,
            gasStationCategory,
            isFavorited,
            null,
            selected,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    fun writeFavorite(writer: JsonWriter, value_: Favorite?) {
        // Null is rejected rather than written as JSON null; wrapping the adapter with nullSafe()
        // writes null before this method is reached.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // distanceInfo is never written, so a round trip resets it to its default.
        writer.beginObject()
        // Keys are written with the same names as in options, so output read back by fromJson
        // restores every written field.
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("class")
        // For a null field the adapter writes null; whether the name and the null appear in the
        // output depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.clazz)
        writer.name("subclass")
        stringAdapter.toJson(writer, value_.subclass)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("bbox")
        boundingBoxAdapter.toJson(
            writer,
            value_.boundingBox
        )
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("customName")
        stringAdapter.toJson(writer, value_.customName)
        writer.name("address")
        addressAdapter.toJson(writer, value_.addressInfo)
        writer.name("gasStationCategory")
        stringAdapter.toJson(writer, value_.gasStationCategory)
        writer.name("isFavorited")
        booleanAdapter.toJson(writer, value_.isFavorited)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Favorite?) {
        writeFavorite(writer, value)
    }

    override fun toString(): String {
        // The capacity of 30 equals the result length: 21 characters for "GeneratedJsonAdapter(",
        // 8 for "Favorite" and 1 for ")".
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Favorite").append(')')
        }
    }
}
