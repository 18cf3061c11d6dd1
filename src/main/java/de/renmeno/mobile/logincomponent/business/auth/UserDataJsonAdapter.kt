/*
 * Maps the German-keyed user JSON object onto UserData and back through Moshi. The constructor
 * fetches one delegate adapter per value type. fromJson matches each key against a fixed option
 * list, hands the value to the matching delegate and records in a bit mask which properties
 * appeared. When every key was seen it calls the ordinary constructor; otherwise it passes the
 * mask to Kotlin's defaults constructor, which it finds by reflection and caches. toJson writes
 * all twelve keys in the order the options list them.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * Filled by fromJson the first time a key is missing. It is volatile so other threads see the
     * cached constructor; a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserData>? = null

    /**
     * Positions here are the indexes selectName returns, so this order must match the when
     * branches in fromJson: index 0 is Anschrift and index 11 is Mitgliedschaft.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Anschrift",
            "Telefon",
            "TelGesch",
            "Fax", "Email", "Bankdaten", "Anrede", "Firma", "Vorname", "Nachname", "Beguenstigter", "Mitgliedschaft"
        )

    private val addressAdapter: JsonAdapter<Address> =
        moshi.adapter(Address::class.java, emptySet(), "address")

    /**
     * Shared by the Telefon, TelGesch and Fax keys.
     */
    private val phoneAdapter: JsonAdapter<Phone> =
        moshi.adapter(Phone::class.java, emptySet(), "phone")

    /**
     * Serves all five string keys: Email, Firma, Vorname, Nachname and Beguenstigter. The last
     * argument names email in Moshi's lookup errors even though the adapter is shared.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "email")

    private val bankDataAdapter: JsonAdapter<kotlin.collections.List<BankData>> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                BankData::class.java
            ),
            emptySet(),
            "bankData"
        )

    /**
     * Bound to the primitive int type, because salutation is the one property that the reflective
     * constructor below takes as a primitive.
     */
    private val salutationAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "salutation")

    private val membershipAdapter: JsonAdapter<Membership> =
        moshi.adapter(Membership::class.java, emptySet(), "membership")

    override fun fromJson(reader: JsonReader): UserData? {
        // Starts at 0 rather than null because the reflective call passes it into an int
        // parameter, which cannot take null when Anrede is missing.
        var salutation: kotlin.Int? = 0
        reader.beginObject()
        // All 32 bits start set, and each key read clears its own bit, from 1 for Anschrift up to
        // 2048 for Mitgliedschaft. A bit still set marks a property that should take its default.
        var mask0 = -1
        var address: Address? = null
        var phone: Phone? = null
        var businessPhone: Phone? = null
        var fax: Phone? = null
        var email: kotlin.String? = null
        var bankData: kotlin.collections.List<BankData>? = null
        var company: kotlin.String? = null
        var firstName: kotlin.String? = null
        var lastName: kotlin.String? = null
        var benefiter: kotlin.String? = null
        var membership: Membership? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is already clear, so the mask
            // is unaffected.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = addressAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    phone = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    businessPhone = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fax = phoneAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    email = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    bankData = bankDataAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    salutation = salutationAdapter.fromJson(reader)
                    // A JSON null for Anrede is rejected with an error naming both the property
                    // and the key, since an int field cannot hold null.
                    if (salutation == null) {
                        throw Util.unexpectedNull("salutation", "Anrede", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    company = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    benefiter = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    membership = membershipAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with the twelve low bits cleared, meaning every key appeared. For example, a
        // response without Fax keeps bit 8 set, so mask0 is -4088 and the reflective path runs,
        // giving fax its default.
        return if (mask0 == -4096) {
            UserData(
                address = address,
                phone = phone,
                businessPhone = businessPhone,
                fax = fax,
                email = email,
                bankData = bankData,
                salutation = salutation!!,
                company = company,
                firstName = firstName,
                lastName = lastName,
                benefiter = benefiter,
                membership = membership
            )
        } else {
            // Some fields were missing: use the synthetic constructor so their defaults apply
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter types must follow UserData's constructor order, then the int mask
                // and the marker that Kotlin adds. If UserData's properties change, this lookup
                // throws NoSuchMethodException.
                constructor = UserData::class.java.getDeclaredConstructor(
                    Address::class.java,
                    Phone::class.java,
                    Phone::class.java, Phone::class.java,
                    kotlin.String::class.java,
                    kotlin.collections.List::class.java, Integer.TYPE,
                    kotlin.String::class.java, kotlin.String::class.java,
                    kotlin.String::class.java, kotlin.String::class.java,
                    Membership::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter. The set mask bits above the twelfth
            // match no parameter.
            constructor.newInstance(
                address, phone, businessPhone, fax, email, bankData, salutation, company, firstName, lastName, benefiter,
                membership, mask0, null
            )
        }
    }

    /**
     * Throws for a null UserData instead of writing JSON null; wrapping the adapter with nullSafe
     * handles null before this point. Every key is written in option order, and each value goes
     * through the same adapter that reads it.
     */
    fun writeUserData(writer: JsonWriter, value_: UserData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Anschrift")
        addressAdapter.toJson(writer, value_.address)
        writer.name("Telefon")
        phoneAdapter.toJson(writer, value_.phone)
        writer.name("TelGesch")
        phoneAdapter.toJson(writer, value_.businessPhone)
        writer.name("Fax")
        phoneAdapter.toJson(writer, value_.fax)
        writer.name("Email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("Bankdaten")
        bankDataAdapter.toJson(writer, value_.bankData)
        writer.name("Anrede")
        salutationAdapter.toJson(writer, value_.salutation)
        writer.name("Firma")
        stringAdapter.toJson(writer, value_.company)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("Beguenstigter")
        stringAdapter.toJson(writer, value_.benefiter)
        writer.name("Mitgliedschaft")
        membershipAdapter.toJson(writer, value_.membership)
        writer.endObject()
    }  override fun toString(): kotlin.String {
        // The StringBuilder capacity is only an initial size. The text identifies this adapter
        // when it is printed.
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("UserData").append(')')
            .toString()
    }

    /**
     * Delegates to writeUserData, so serialization has a single code path.
     */
    override fun toJson(writer: JsonWriter, value_: UserData?) {
        writeUserData(writer, value_)
    }
}
