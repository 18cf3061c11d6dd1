/*
 * Converts the properties object of a geocoding feature between JSON and
 * GeocodingService.Properties with Moshi, mapping wire keys such as "imx:0:id" and "class" onto
 * the Kotlin properties imxId and clazz. fromJson matches each key by its index in options, reads
 * the value with one of three shared nullable delegate adapters, and clears that key's bit in a
 * mask. When all fourteen keys were seen, it calls the primary constructor. Otherwise it calls the
 * Kotlin default-argument constructor through reflection, which is looked up once and cached in
 * constructorRef. toJson writes the same fourteen keys in the same order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeocodingService_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeocodingService.Properties>() {
    /**
     * The index of each name here is both the number matched in fromJson's when and the bit it
     * clears there (index 4 clears 0x10), so reordering or inserting a name means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imx:0:id", "address", "category", "accuracy", "imx:0:deliverychannel_ids",
        "imx:0:productline_ids", "class", "subclass", "maki", "landmark", "wikidata",
        "short_code", "country_code", "standalone"
    )
    /**
     * The boxed Integer type lets the value be null; the last argument names the property in
     * Moshi's error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "imxId")
    /**
     * One instance serves all twelve String properties, since they share the same type and carry
     * no qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isStandalone")

    @Volatile
    private var constructorRef: Constructor<GeocodingService.Properties>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "GeocodingService.Properties" + ')'

    override fun fromJson(reader: JsonReader): GeocodingService.Properties {
        reader.beginObject()
        var imxId: Int? = null
        var address: String? = null
        var category: String? = null
        var accuracy: String? = null
        var deliveryChannelIds: String? = null
        var productLineIds: String? = null
        var clazz: String? = null
        var subclass: String? = null
        var maki: String? = null
        var landmark: String? = null
        var wikidata: String? = null
        var shortCode: String? = null
        var countryCode: String? = null
        var isStandalone: Boolean? = null
        // Each cleared bit marks a field present in the JSON; missing ones use the constructor defaults
        var mask0 = -1

        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null also clears the bit, so it replaces the constructor
                    // default with null instead of leaving the default in place.
                    imxId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    accuracy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    deliveryChannelIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    productLineIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    clazz = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    subclass = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    maki = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    landmark = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    wikidata = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    shortCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isStandalone = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values and leave the mask
                    // untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low 14 bits cleared, meaning every key was present; with only
        // "address" and "category" present the mask ends at -7, so the reflective path below is
        // taken.
        if (mask0 == -16384) {
            return GeocodingService.Properties(
                imxId, address, category, accuracy, deliveryChannelIds,
                productLineIds, clazz, subclass, maki, landmark, wikidata,
                shortCode, countryCode, isStandalone
            )
        }
        // The parameter list is the fourteen property types, then an int for the bitmask, then the
        // marker type that singles out the default-argument constructor; if it no longer matches
        // Properties, getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<GeocodingService.Properties> = this.constructorRef
            ?: GeocodingService.Properties::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell the constructor which arguments to replace with their
        // declared defaults; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            imxId, address, category, accuracy, deliveryChannelIds,
            productLineIds, clazz, subclass, maki, landmark, wikidata,
            shortCode, countryCode, isStandalone, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeocodingService.Properties?) {
        // Null is rejected rather than written; callers that need nulls wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether such a null pair appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("imx:0:id")
        nullableIntAdapter.toJson(writer, value_.imxId)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("accuracy")
        nullableStringAdapter.toJson(writer, value_.accuracy)
        writer.name("imx:0:deliverychannel_ids")
        nullableStringAdapter.toJson(writer, value_.deliveryChannelIds)
        writer.name("imx:0:productline_ids")
        nullableStringAdapter.toJson(writer, value_.productLineIds)
        writer.name("class")
        nullableStringAdapter.toJson(writer, value_.clazz)
        writer.name("subclass")
        nullableStringAdapter.toJson(writer, value_.subclass)
        writer.name("maki")
        nullableStringAdapter.toJson(writer, value_.maki)
        writer.name("landmark")
        nullableStringAdapter.toJson(writer, value_.landmark)
        writer.name("wikidata")
        nullableStringAdapter.toJson(writer, value_.wikidata)
        writer.name("short_code")
        nullableStringAdapter.toJson(writer, value_.shortCode)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("standalone")
        nullableBooleanAdapter.toJson(writer, value_.isStandalone)
        writer.endObject()
    }
}
