/*
 * Converts between JSON objects and GasStationData by reading and writing 21 keys. The order of
 * the keys in the options table fixes both the branch index in fromJson and the bit each field
 * owns in a presence mask. fromJson clears bit i when key i is read. If every key appeared it
 * calls the primary constructor; otherwise it uses Kotlin's defaults constructor, found by
 * reflection and cached, so that absent keys take their declared default values. toJson writes all
 * 21 keys in the same order through the three shared sub-adapters.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every property is read as nullable with no null check, so JSON null values pass through instead
 * of raising an error as they do in the GasStation and price adapters.
 */
internal class GasStationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GasStationData>() {
    /**
     * A key's position in this list is both its when branch in fromJson and its bit position in
     * the mask, e.g. "housenumber" is index 12 and clears bit 4096. Reordering or inserting keys
     * means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("${"postcode"}", "${"city"}", "${"street"}",
        "${"label"}", "${"shortdesc"}", "${"consumer"}", "${"thinxnet_id"}",
        "${"open"}", "${"cngqual"}", "${"cngbio"}", "${"price"}", "${"syc"}",
        "${"housenumber"}", "${"mon"}", "${"tue"}", "${"wed"}", "${"thu"}",
        "${"fri"}", "${"sat"}", "${"sun"}", "${"hol"}")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "postcode")

    /**
     * The boxed java.lang.Boolean type is requested so that "open" and "syc" can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class
        .javaObjectType, emptySet(), "open")

    /**
     * Resolved as a parameterized List<GasStationPriceData>, so each element goes through the
     * adapter the Moshi instance supplies for GasStationPriceData.
     */
    private val priceListAdapter: JsonAdapter<List<GasStationPriceData>> =
        moshi.adapter(Types.newParameterizedType(List::class
        .java, GasStationPriceData::class.java), emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<GasStationData>? = null

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(GasStationData)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GasStationData").append(')')
    }

    override fun fromJson(reader: JsonReader): GasStationData {
        var postcode: String? = null
        var city: String? = null
        var street: String? = null
        var label: String? = null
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
        // Starts with all 32 bits set. A set bit marks a field as absent, and the defaults
        // constructor reads that bit as "use the default value".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    postcode = stringAdapter.fromJson(reader)
                    // Each branch clears bit 1 shl index even when the adapter returned null, so
                    // an explicit JSON null replaces the default with null. A repeated key
                    // overwrites the earlier value.
                    mask = mask and 1.inv()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    street = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    label = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    shortDesc = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    consumer = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    payAtPumpId = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    open = booleanAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    quality = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    bioPercentage = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    price = priceListAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    syc = booleanAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    houseNumber = stringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    monday = stringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    tuesday = stringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    wednesday = stringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    thursday = stringAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    friday = stringAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    saturday = stringAdapter.fromJson(reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    sunday = stringAdapter.fromJson(reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    holiday = stringAdapter.fromJson(reader)
                    mask = mask and 1048576.inv()
                }
            }
        }
        reader.endObject()
        // -2097152 is -1 with its low 21 bits cleared (2^21 = 2097152), meaning each of the 21
        // keys was seen. Example: a payload with only "city" and "open" leaves mask = -1 and ~2
        // and ~128 = -131, which takes the else branch.
        if (mask == -2097152) {
            return GasStationData(postcode, city, street, label, shortDesc, consumer,
                payAtPumpId, open, quality, bioPercentage, price, syc, houseNumber,
                monday, tuesday, wednesday, thursday, friday, saturday, sunday, holiday)
        } else {
            // The parameter types must list the 21 properties in declaration order, followed by
            // the Int mask and the marker type that Kotlin adds to constructors with default
            // arguments. Any change to GasStationData's properties needs the same change here.
            val localConstructor = constructorRef ?:
            GasStationData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class
                    .java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                String::class.java, String::class.java, List::class.java, Boolean::class
                    .javaObjectType, String::class.java, String::class.java, String::class
                    .java, String::class.java, String::class.java, String::class.java, String::class
                    .java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter. Fields whose mask bit is still set
            // receive GasStationData's default values instead of the null locals passed here.
            return localConstructor.newInstance(postcode, city, street, label, shortDesc, consumer,
                payAtPumpId, open, quality, bioPercentage, price, syc, houseNumber, monday, tuesday,
                wednesday, thursday, friday, saturday, sunday, holiday, mask, null)
        }
    }

    /**
     * Writes keys in the same order as the options table, and null properties are passed to the
     * same adapters. Whether a name with a null value appears in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GasStationData?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null; callers who want JSON
            // null wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postcode")
        stringAdapter.toJson(writer, value.postcode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("shortdesc")
        stringAdapter.toJson(writer, value.shortDesc)
        writer.name("consumer")
        stringAdapter.toJson(writer, value.consumer)
        // Property names differ from keys here and below: payAtPumpId is written as "thinxnet_id",
        // quality as "cngqual" and bioPercentage as "cngbio", matching what fromJson reads.
        writer.name("thinxnet_id")
        stringAdapter.toJson(writer, value.payAtPumpId)
        writer.name("open")
        booleanAdapter.toJson(writer, value.open)
        writer.name("cngqual")
        stringAdapter.toJson(writer, value.quality)
        writer.name("cngbio")
        stringAdapter.toJson(writer, value.bioPercentage)
        writer.name("price")
        priceListAdapter.toJson(writer, value.price)
        writer.name("syc")
        booleanAdapter.toJson(writer, value.syc)
        writer.name("housenumber")
        stringAdapter.toJson(writer, value.houseNumber)
        writer.name("mon")
        stringAdapter.toJson(writer, value.monday)
        writer.name("tue")
        stringAdapter.toJson(writer, value.tuesday)
        writer.name("wed")
        stringAdapter.toJson(writer, value.wednesday)
        writer.name("thu")
        stringAdapter.toJson(writer, value.thursday)
        writer.name("fri")
        stringAdapter.toJson(writer, value.friday)
        writer.name("sat")
        stringAdapter.toJson(writer, value.saturday)
        writer.name("sun")
        stringAdapter.toJson(writer, value.sunday)
        writer.name("hol")
        stringAdapter.toJson(writer, value.holiday)
        writer.endObject()
    }
}
