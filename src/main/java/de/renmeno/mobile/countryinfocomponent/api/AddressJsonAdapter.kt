/*
 * Converts Address to and from a JSON object with Moshi's streaming reader and writer. While
 * decoding, each key is matched against a fixed name table, its value goes to one of four child
 * adapters, and a bit mask records which keys were seen. If all seventeen keys were present, the
 * plain constructor is called; otherwise a constructor found by reflection, cached in a volatile
 * field, fills the missing properties with their defaults. Encoding writes all seventeen keys in
 * the same order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Address>() {
    /**
     * The position in this list is the index selectName returns, so the when branches and mask
     * bits in fromJson depend on this exact order; index n owns bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Postfach", "InternetText", "PAOrt",
            "Koordinate", "PAPLZ", "Ort", "Mail", "Hinweis", "LKZ", "Internet", "Adr1", "Adr2",
            "Fax", "ZipPos", "Telefon", "Strasse", "PLZ")

    /**
     * This one String adapter serves all eleven String properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "poBox")

    private val coordinateAdapter: JsonAdapter<Coordinate?> =
            moshi.adapter(Coordinate::class.java, emptySet(), "coordinate")

    /**
     * Shared by the four Any properties (mail, note, adr2, fax), so their values come back as
     * whatever Moshi's Any adapter builds from the JSON.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "mail")

    /**
     * javaObjectType requests the boxed Integer adapter, so zipPos can hold null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "zipPos")

    /**
     * Keys missing from the input leave their locals null and their mask bits set.
     */
    override fun fromJson(reader: JsonReader): Address {
        var poBox: String? = null
        var internetText: String? = null
        var poPlace: String? = null
        var coordinate: Coordinate? = null
        var poPlz: String? = null
        var place: String? = null
        var mail: Any? = null
        var note: Any? = null
        var lKZ: String? = null
        var internet: String? = null
        var adr1: String? = null
        var adr2: Any? = null
        var fax: Any? = null
        var zipPos: Int? = null
        var telefon: String? = null
        var street: String? = null
        var zipCode: String? = null
        // Starts with all 32 bits set, and each recognised key clears its own bit. After the loop,
        // a set bit among the low seventeen marks a property that never appeared. A repeated key
        // overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    poBox = stringAdapter.fromJson(reader)
                    // Example: a body holding only Postfach and PLZ clears bits 0 and 16, leaving
                    // mask0 = 0xfffefffe with bits 1 to 15 still set.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    internetText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    poPlace = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    coordinate = coordinateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    poPlz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    place = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    mail = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    note = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    lKZ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    internet = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    adr1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    adr2 = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    fax = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    zipPos = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    telefon = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    street = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    zipCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // meet the unread value where it expects a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is -1 with exactly bits 0 to 16 cleared, which means every key was read, even
        // if its value was null; then the plain constructor is enough.
        val result = if (mask0 == 0xfffe0000.toInt()) {
            Address(
                    poBox = poBox,
                    internetText = internetText,
                    poPlace = poPlace,
                    coordinate = coordinate,
                    poPlz = poPlz,
                    place = place,
                    mail = mail,
                    note = note,
                    lKZ = lKZ,
                    internet = internet,
                    adr1 = adr1,
                    adr2 = adr2,
                    fax = fax,
                    zipPos = zipPos,
                    telefon = telefon,
                    street = street,
                    zipCode = zipCode
            )
        } else {
            // Looks up the constructor Kotlin provides for default arguments: the seventeen
            // property types, then an Int bit mask, then a DefaultConstructorMarker. Each bit
            // still set in the mask makes that property take its default instead of the passed
            // local.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Address> = this.constructorRef ?:
                Address::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Coordinate::class.java, String::class.java,
                    String::class.java, Any::class.java, Any::class.java, String::class.java,
                    String::class.java, String::class.java, Any::class.java, Any::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        // Cached after the first lookup, so later partial objects skip the
                        // reflective search.
                        this.constructorRef = it
                    }
            // In the 0xfffefffe example, properties 1 to 15 take their defaults while poBox and
            // zipCode keep their parsed values; the trailing null fills the marker parameter.
            localConstructor.newInstance(poBox, internetText, poPlace, coordinate, poPlz, place, mail,
                    note, lKZ, internet, adr1, adr2, fax, zipPos, telefon, street, zipCode, mask0,
                    null)
        }
        return result
    }

    /**
     * Volatile makes a constructor cached by one thread visible to the others; two threads racing
     * here may both perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    /**
     * Throws on a null Address itself, while null properties are still handed to the child
     * adapters; keys follow the order of the options table.
     */
    override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Postfach")
        stringAdapter.toJson(writer, value_.poBox)
        writer.name("InternetText")
        stringAdapter.toJson(writer, value_.internetText)
        writer.name("PAOrt")
        stringAdapter.toJson(writer, value_.poPlace)
        writer.name("Koordinate")
        coordinateAdapter.toJson(writer, value_.coordinate)
        writer.name("PAPLZ")
        stringAdapter.toJson(writer, value_.poPlz)
        writer.name("Ort")
        stringAdapter.toJson(writer, value_.place)
        writer.name("Mail")
        anyAdapter.toJson(writer, value_.mail)
        writer.name("Hinweis")
        anyAdapter.toJson(writer, value_.note)
        writer.name("LKZ")
        stringAdapter.toJson(writer, value_.lKZ)
        writer.name("Internet")
        stringAdapter.toJson(writer, value_.internet)
        writer.name("Adr1")
        stringAdapter.toJson(writer, value_.adr1)
        writer.name("Adr2")
        anyAdapter.toJson(writer, value_.adr2)
        writer.name("Fax")
        anyAdapter.toJson(writer, value_.fax)
        writer.name("ZipPos")
        integerAdapter.toJson(writer, value_.zipPos)
        writer.name("Telefon")
        stringAdapter.toJson(writer, value_.telefon)
        writer.name("Strasse")
        stringAdapter.toJson(writer, value_.street)
        writer.name("PLZ")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(Address)".
     */
    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Address").append(')')
        }
    }

}
