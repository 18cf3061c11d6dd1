/*
 * Converts Favorite objects to and from JSON objects with Moshi. fromJson matches each known key
 * by its index in options and hands the value to a delegate adapter built once in the constructor.
 * It also keeps a bit mask of which constructor parameters still need their Kotlin default. When
 * both defaulted booleans were present it calls the regular constructor; otherwise it calls
 * Kotlin's synthetic defaults constructor, found by reflection and cached. toJson writes the same
 * twelve keys back in a fixed order.
 */
package de.renmeno.mobile.navigation.business.favorite

import couchbase.favorites.FavoriteType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInformation
import java.lang.reflect.Constructor

class FavoriteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Favorite>() {

    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson match on those positions. The JSON names class, bbox and address fill Favorite
     * properties with different names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "class",
        "subclass",
        "location",
        "bbox",
        "name",
        "customName",
        "address",
        "gasStationCategory",
        "isFavorited",
        "selected"
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val typeAdapter: JsonAdapter<FavoriteType> =
        moshi.adapter(FavoriteType::class.java, emptySet(), "type")

    /**
     * Shared by class, subclass, name, customName and gasStationCategory; it is nullable, so a
     * JSON null leaves those fields null instead of failing.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "clazz")

    private val locationAdapter: JsonAdapter<LocationWrapper> =
        moshi.adapter(LocationWrapper::class.java, emptySet(), "location")

    private val boundingBoxAdapter: JsonAdapter<BoundingBox?> =
        moshi.adapter(BoundingBox::class.java, emptySet(), "boundingBox")

    private val addressAdapter: JsonAdapter<Address?> =
        moshi.adapter(Address::class.java, emptySet(), "addressInfo")

    /**
     * Nullable delegate used for both isFavorited and selected; fromJson turns a null result into
     * an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "isFavorited")

    /**
     * Volatile so a constructor found on one thread is visible on others; two racing first calls
     * may both look it up, which only repeats work.
     */
    @Volatile
    private var cachedConstructor: Constructor<Favorite>? = null

    override fun fromJson(reader: JsonReader): Favorite {
        reader.beginObject()
        // Bit i stands for constructor parameter i, and a set bit tells the synthetic constructor
        // to use that parameter's default; starting at -1 marks every parameter as defaulted until
        // read.
        var mask = -1
        var id: String? = null
        var type: FavoriteType? = null
        var clazz: String? = null
        var subclass: String? = null
        var location: LocationWrapper? = null
        var boundingBox: BoundingBox? = null
        var name: String? = null
        var customName: String? = null
        var address: Address? = null
        var gasStationCategory: String? = null
        // Placeholders only: if the key is absent its mask bit stays set and the constructor's own
        // default replaces this false.
        var isFavorited = false
        var selected = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id fails here, while an absent id is caught after the
                    // loop; if a key repeats, the last value wins.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    clazz = stringAdapter.fromJson(reader)
                }
                3 -> {
                    subclass = stringAdapter.fromJson(reader)
                }
                4 -> {
                    location =
                        locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "location",
                            "location",
                            reader
                        )
                }
                5 -> {
                    boundingBox = boundingBoxAdapter.fromJson(reader)
                }
                6 -> {
                    name = stringAdapter.fromJson(reader)
                }
                7 -> {
                    customName = stringAdapter.fromJson(reader)
                }
                8 -> {
                    address = addressAdapter.fromJson(reader)
                }
                9 -> {
                    gasStationCategory = stringAdapter.fromJson(reader)
                }
                10 -> {
                    isFavorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFavorited",
                        "isFavorited",
                        reader
                    )
                    // isFavorited is constructor parameter 10, so bit 1024 is cleared.
                    mask = mask and 1024.inv()
                }
                11 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "selected",
                        "selected",
                        reader
                    )
                    // selected is parameter 12 (bit 4096); parameter 11, the DistanceInformation,
                    // is never read from JSON, so bit 2048 always stays set.
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted booleans were read, so the regular constructor can be used
        if (mask == -5121) {
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (type == null) throw Util.missingProperty("type", "type", reader)
            if (location == null) throw Util.missingProperty("location", "location", reader)
            // Worked number: -1 with bits 1024 and 4096 cleared is -1 - 1024 - 4096 = -5121; the
            // DistanceInformation argument is left out here, so it takes its default.
            return Favorite(
                id,
                type,
                clazz,
                subclass,
                location,
                boundingBox,
                name,
                customName,
                address,
                gasStationCategory,
                isFavorited,
                selected = selected
            )
        }
        // Reached when isFavorited or selected was missing; for example, no selected key leaves
        // mask at -1025. The parameter types are the primary constructor's plus the Int mask and
        // DefaultConstructorMarker that Kotlin appends to its synthetic defaults constructor.
        val localConstructor = this.cachedConstructor ?: Favorite::class.java.getDeclaredConstructor(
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
        ).apply { this@FavoriteJsonAdapter.cachedConstructor = this }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }

        if (location == null) {
            throw Util.missingProperty("location", "location", reader)
        }
        // Null goes into the DistanceInformation slot, which set bit 2048 replaces with its
        // default, and into the marker slot.
        return localConstructor.newInstance(
            id,
            type,
            clazz,
            subclass,
            location,
            boundingBox,
            name,
            customName,
            address,
            gasStationCategory,
            isFavorited,
            null,
            selected,
            Integer.valueOf(mask),
            null
        )
    }

    /**
     * No key is written for the DistanceInformation constructor argument, so reading this output
     * back gives it its default.
     */
    override fun toJson(writer: JsonWriter, value_: Favorite?) {
        // A null Favorite is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("class")
        // The class key is filled from category, the same slot that fromJson fills from clazz.
        stringAdapter.toJson(writer, value_.category)
        writer.name("subclass")
        stringAdapter.toJson(writer, value_.subclass)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("bbox")
        boundingBoxAdapter.toJson(writer, value_.boundingBox)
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

    override fun toString(): String = "GeneratedJsonAdapter(Favorite)"
}
