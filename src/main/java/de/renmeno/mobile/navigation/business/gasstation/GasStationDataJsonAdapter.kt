/*
 * Converts a GasStationData to and from a JSON object with 22 fixed keys, several of which differ
 * from the property names. Reading walks the object once, stores each recognized value in a local
 * and clears one bit of mask0 per key seen. Afterwards the mask decides between calling the
 * primary constructor directly and calling the defaults constructor, which is looked up by
 * reflection and cached. Writing emits the same 22 keys in index order. Both directions use three
 * delegate adapters taken from the Moshi instance passed in.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GasStationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GasStationData>() {

    /**
     * The position of each name in this list is the index that selectName returns, and it is also
     * the when branch and the mask bit used in fromJson. Reordering or inserting a name therefore
     * shifts every later branch. Some keys map to differently named properties, e.g. shortdesc to
     * shortDesc, cngqual to quality and cngbio to bioPercentage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postcode", "city", "street",
            "label", "brand", "shortdesc", "consumer", "thinxnet_id", "open", "cngqual", "cngbio",
            "price", "syc", "housenumber", "mon", "tue", "wed", "thu", "fri", "sat", "sun", "hol")

    /**
     * One nullable String adapter serves all 19 string-valued keys in both directions, even though
     * it is requested under the postcode name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "postcode")

    /**
     * Boxed Boolean type, so a JSON null can be held; it is shared by open and syc.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "open")

    /**
     * The List element type is built at runtime with Types.newParameterizedType because a generic
     * type cannot be written as a plain Class. Elements are decoded by whatever adapter Moshi
     * supplies for GasStationPriceData.
     */
    private val priceListAdapter: JsonAdapter<List<GasStationPriceData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GasStationPriceData::class.java),
            emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<GasStationData>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("GasStationData").append(')') }

    /**
     * Expects the reader at the start of an object, otherwise beginObject throws. An explicit JSON
     * null for any key is kept as null and still counts as present, so it is not replaced by a
     * default.
     */
    override fun fromJson(reader: JsonReader): GasStationData {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        // A key that never appears leaves its local null and its mask bit set.
        var postcode: String? = null
        var city: String? = null
        var street: String? = null
        var label: String? = null
        var brand: String? = null
        var shortDesc: String? = null
        var consumer: String? = null
        var payAtPumpId: String? = null
        var open: Boolean? = null
        var quality: String? = null
        var bioPercentage: String? = null
        var price: List<GasStationPriceData>? = null
        var syc: Boolean? = null
        var houseNumber: String? = null
        var monday: String? = null
        var tuesday: String? = null
        var wednesday: String? = null
        var thursday: String? = null
        var friday: String? = null
        var saturday: String? = null
        var sunday: String? = null
        var holiday: String? = null
        // A repeated key is read again, overwrites its local and clears the same bit again, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    postcode = stringAdapter.fromJson(reader)
                    // Example: mask0 starts at -1 (all 32 bits set); after reading postcode it
                    // becomes -2, with only bit 0 cleared.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    street = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    label = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    brand = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    shortDesc = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    consumer = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    payAtPumpId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    open = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    quality = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    bioPercentage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    price = priceListAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    syc = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    houseNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    monday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    tuesday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    wednesday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    thursday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    friday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    saturday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    sunday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    holiday = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any object is built, so the reader is left just past
        // this object even when the reflective path follows.
        reader.endObject()

        // All 22 properties were present.
        if (mask0 == (-1 shl 22)) {
            // -1 shl 22 has only bits 22 to 31 set, so the comparison holds exactly when bits 0 to
            // 21 have all been cleared. Example: if hol is absent, bit 21 stays set and control
            // falls through to the reflective path below.
            return GasStationData(
                    postcode = postcode,
                    city = city,
                    street = street,
                    label = label,
                    brand = brand,
                    shortDesc = shortDesc,
                    consumer = consumer,
                    payAtPumpId = payAtPumpId,
                    open = open,
                    quality = quality,
                    bioPercentage = bioPercentage,
                    price = price,
                    syc = syc,
                    houseNumber = houseNumber,
                    monday = monday,
                    tuesday = tuesday,
                    wednesday = wednesday,
                    thursday = thursday,
                    friday = friday,
                    saturday = saturday,
                    sunday = sunday,
                    holiday = holiday
            )
        }

        // Missing properties get their default values through the synthetic defaults constructor.
        val localConstructor: Constructor<GasStationData> = this.constructorRef
                ?: GasStationData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, List::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Storing the handle lets later reads with missing keys skip the reflective
                    // lookup.
                    this.constructorRef = it }
        // The lookup's parameter list is the 22 property types in declaration order, followed by
        // an Int mask and the marker type; it must match the data class exactly or
        // getDeclaredConstructor throws NoSuchMethodException. Each bit of mask0 that is still set
        // tells the defaults constructor to use the declared default for that parameter and ignore
        // the value passed. Example: with hol missing, holiday gets its default rather than the
        // null local. The trailing null fills the marker slot.
        return localConstructor.newInstance(
                postcode,
                city,
                street,
                label,
                brand,
                shortDesc,
                consumer,
                payAtPumpId,
                open,
                quality,
                bioPercentage,
                price,
                syc,
                houseNumber,
                monday,
                tuesday,
                wednesday,
                thursday,
                friday,
                saturday,
                sunday,
                holiday,
                mask0,
                null
        )
    }

    /**
     * Throws on a null value instead of writing JSON null. It writes every key under the same JSON
     * names and in the same order as the options list, so the output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: GasStationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("postcode")
        stringAdapter.toJson(writer, value_.postcode)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("shortdesc")
        stringAdapter.toJson(writer, value_.shortDesc)
        writer.name("consumer")
        stringAdapter.toJson(writer, value_.consumer)
        writer.name("thinxnet_id")
        stringAdapter.toJson(writer, value_.payAtPumpId)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.name("cngqual")
        stringAdapter.toJson(writer, value_.quality)
        writer.name("cngbio")
        stringAdapter.toJson(writer, value_.bioPercentage)
        writer.name("price")
        priceListAdapter.toJson(writer, value_.price)
        writer.name("syc")
        booleanAdapter.toJson(writer, value_.syc)
        writer.name("housenumber")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("mon")
        stringAdapter.toJson(writer, value_.monday)
        writer.name("tue")
        stringAdapter.toJson(writer, value_.tuesday)
        writer.name("wed")
        stringAdapter.toJson(writer, value_.wednesday)
        writer.name("thu")
        stringAdapter.toJson(writer, value_.thursday)
        writer.name("fri")
        stringAdapter.toJson(writer, value_.friday)
        writer.name("sat")
        stringAdapter.toJson(writer, value_.saturday)
        writer.name("sun")
        stringAdapter.toJson(writer, value_.sunday)
        writer.name("hol")
        stringAdapter.toJson(writer, value_.holiday)
        writer.endObject()
    }
}
