/*
 * Converts BankAccountOwnerData to and from JSON with Moshi, handing the nested Adresse object to
 * an Address adapter. fromJson reads known keys into locals, skips unknown ones, and clears one
 * bit of a mask per key it reads. When all four keys were present, it builds the object directly.
 * Otherwise it calls the reflective defaults constructor, which it caches after the first lookup.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankAccountOwnerDataJsonAdapter(moshi: Moshi) : JsonAdapter<BankAccountOwnerData>() {
    /**
     * Indices 0 to 3 here must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AnredeKennzeichen", "Vorname", "Name", "Adresse")

    /**
     * The boxed Integer type lets a JSON null give null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "salutation")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * The nested Address object is read and written through the adapter that Moshi resolves for
     * Address.
     */
    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(Address::class.java, emptySet(), "address")

    @Volatile
    private var constructorRef: Constructor<BankAccountOwnerData>? = null

    override fun fromJson(reader: JsonReader): BankAccountOwnerData {
        reader.beginObject()
        var salutation: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var address: Address? = null
        // Each cleared bit marks a parameter read from JSON; set bits fall back to defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    salutation = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    address = nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0x1 through 0x8 cleared, so all four keys were present. If only
        // Adresse is missing, mask0 is -8 and the reflective path runs.
        if (mask0 == -16) {
            return BankAccountOwnerData(
                salutation = salutation,
                firstName = firstName,
                lastName = lastName,
                address = address
            )
        }
        // The parameter types must match the synthetic constructor exactly: boxed Integer for
        // salutation, primitive int for the mask, then the marker type.
        val localConstructor: Constructor<BankAccountOwnerData> = this.constructorRef
            ?: BankAccountOwnerData::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, String::class.java, Address::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and set mask bits make absent properties
        // take their declared null default.
        return localConstructor.newInstance(salutation, firstName, lastName, address, mask0, null)
    }

    /**
     * A null value is rejected; otherwise all four keys are written in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value: BankAccountOwnerData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AnredeKennzeichen")
        nullableIntAdapter.toJson(writer, value.salutation)
        writer.name("Vorname")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("Adresse")
        nullableAddressAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    /**
     * The capacity of 42 is exactly the length of the resulting string.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BankAccountOwnerData").append(')')
    }
}
