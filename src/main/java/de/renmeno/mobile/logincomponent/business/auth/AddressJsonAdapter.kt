/*
 * Converts Address to and from JSON with Moshi, matching the German key names through an Options
 * table so that each key maps to a fixed index. fromJson fills one local per key and clears one
 * mask bit per key it reads. If all ten keys were seen, it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor by reflection and caches that constructor
 * for later calls. Unknown keys are skipped, and toJson writes all ten keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
    /**
     * The position of each name here is the selectName result that the when branches in fromJson
     * expect, so reordering this list breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StrasseHausnummer", "Strasse", "Hausnummer", "Postleitzahl", "Ort", "Ergaenzungszeile",
        "Auslandsadresse", "Landkennzeichen", "RegionalclubKennung", "RegionalclubCode"
    )

    /**
     * One adapter serves all nine string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "streetNumberAndName")

    /**
     * Non-null Boolean adapter: a JSON null for Auslandsadresse is rejected in fromJson rather
     * than turned into the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isForeignAddress")

    /**
     * Filled on the first read that needs defaults. Volatile makes a lookup done on one thread
     * visible to other threads, and if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    override fun fromJson(reader: JsonReader): Address {
        // This start value only matters on the direct-constructor path, which runs only when the
        // key was read and this value was overwritten.
        var isForeignAddress: Boolean = false
        reader.beginObject()
        // Each cleared bit marks a parameter read from JSON; set bits fall back to defaults
        var mask0 = -1
        var streetNumberAndName: String? = null
        var streetName: String? = null
        var streetNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        var additionalInfo: String? = null
        var countryCode: String? = null
        var regionalClubId: String? = null
        var regionalClubCode: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, and the name and its whole value are
            // then skipped, so unknown keys cause no error.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null stores null and still clears the bit, so the key
                    // counts as read. For these string properties that gives the same result as
                    // the default.
                    streetNumberAndName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    streetName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    streetNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    additionalInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // Unlike the string keys, an explicit null throws here, because the property
                    // is a non-null Boolean.
                    isForeignAddress = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isForeignAddress", "Auslandsadresse", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    regionalClubId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    regionalClubCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with the low ten bits cleared, which means all ten keys were seen. For
        // example, if only Ort is missing, bit 0x10 stays set, mask0 is -1008, and the reflective
        // path runs.
        if (mask0 == -1024) {
            return Address(
                streetNumberAndName = streetNumberAndName,
                streetName = streetName,
                streetNumber = streetNumber,
                zipCode = zipCode,
                city = city,
                additionalInfo = additionalInfo,
                isForeignAddress = isForeignAddress,
                countryCode = countryCode,
                regionalClubId = regionalClubId,
                regionalClubCode = regionalClubCode
            )
        }
        // The synthetic constructor takes the ten properties, then the int mask of defaulted
        // parameters, then a marker argument. The primitive boolean and int types must match its
        // signature exactly, or the lookup fails.
        val localConstructor: Constructor<Address> = this.constructorRef
            ?: Address::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A set bit in mask0 makes the constructor ignore the value passed and use the declared
        // default, so the locals for missing keys are only placeholders. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            streetNumberAndName,
            streetName,
            streetNumber,
            zipCode,
            city,
            additionalInfo,
            isForeignAddress,
            countryCode,
            regionalClubId,
            regionalClubCode,
            mask0,
            null
        )
    }

    /**
     * A null Address is rejected. To write one, callers must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Address?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to the writer, and its null setting decides whether those
        // keys appear in the output.
        writer.beginObject()
        writer.name("StrasseHausnummer")
        nullableStringAdapter.toJson(writer, value.streetNumberAndName)
        writer.name("Strasse")
        nullableStringAdapter.toJson(writer, value.streetName)
        writer.name("Hausnummer")
        nullableStringAdapter.toJson(writer, value.streetNumber)
        writer.name("Postleitzahl")
        nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("Ort")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("Ergaenzungszeile")
        nullableStringAdapter.toJson(writer, value.additionalInfo)
        writer.name("Auslandsadresse")
        booleanAdapter.toJson(writer, value.isForeignAddress)
        writer.name("Landkennzeichen")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("RegionalclubKennung")
        nullableStringAdapter.toJson(writer, value.regionalClubId)
        writer.name("RegionalclubCode")
        nullableStringAdapter.toJson(writer, value.regionalClubCode)
        writer.endObject()
    }

    /**
     * The capacity of 29 is exactly the length of the resulting string.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Address").append(')')
    }
}
