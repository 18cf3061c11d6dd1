/*
 * Maps ConnectedMemberModel to and from a JSON object with six fixed keys, using Int, String and
 * LocalDateTime adapters taken from the given Moshi instance; one String adapter serves all four
 * text fields. fromJson clears one mask bit per key it sees. It then chooses between the direct
 * constructor and a cached reflective default-argument constructor. toJson writes every key name
 * in a fixed order, whatever the values are.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import org.threeten.bp.LocalDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectedMemberModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ConnectedMemberModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Anrede", "Firma",
            "Vorname", "Nachname", "Beguenstigter", "Geburstdatum")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "salutation")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "company")

    /**
     * Birth-date conversion depends entirely on the LocalDateTime adapter that the passed Moshi
     * instance supplies.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "birthDate")

    @Volatile
    private var constructorRef: Constructor<ConnectedMemberModel>? = null

    override fun fromJson(reader: JsonReader): ConnectedMemberModel {
        var salutation: Int? = null
        var company: String? = null
        var name: String? = null
        var surname: String? = null
        var benefiter: String? = null
        var birthDate: LocalDateTime? = null
        // Bits 0 to 5 follow the option order from Anrede to Geburstdatum. Each also block clears
        // its bit after reading, even when the value read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> salutation = intAdapter.fromJson(reader).also {
                    mask0 = mask0 and 1.inv()
                }
                1 -> company = stringAdapter.fromJson(reader).also {
                    mask0 = mask0 and 2.inv()
                }
                2 -> name = stringAdapter.fromJson(reader).also {
                    mask0 = mask0 and 4.inv()
                }
                3 -> surname = stringAdapter.fromJson(reader).also {
                    mask0 = mask0 and 8.inv()
                }
                4 -> benefiter = stringAdapter.fromJson(reader).also {
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> birthDate = localDateTimeAdapter.fromJson(reader).also { mask0 = mask0 and 0x20.inv() }
            }
        }
        reader.endObject()
        // -64 means all six keys were present. Every constructor default is null and absent keys
        // leave their locals null, so both branches produce equal objects; the mask only decides
        // which constructor runs.
        return if (mask0 == -64) {
            ConnectedMemberModel(salutation, company, name, surname, benefiter, birthDate)
        } else {
            // The reflective lookup happens on the first call with a missing key and is cached in
            // constructorRef for later calls.
            val localConstructor = constructorRef
                    ?: ConnectedMemberModel::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java,
                            String::class.java, String::class.java, LocalDateTime::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also {
                                constructorRef = it
                            }
            localConstructor.newInstance(salutation, company, name, surname, benefiter, birthDate,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConnectedMemberModel?) {
        if (value == null) {
            // Null values are rejected; callers that must write null need to wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Anrede")
        intAdapter.toJson(writer, value.salutation)
        writer.name("Firma")
        stringAdapter.toJson(writer, value.company)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value.name)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("Beguenstigter")
        stringAdapter.toJson(writer, value.benefiter)
        writer.name("Geburstdatum")
        localDateTimeAdapter.toJson(writer, value.birthDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ConnectedMemberModel"})"
    }
}
