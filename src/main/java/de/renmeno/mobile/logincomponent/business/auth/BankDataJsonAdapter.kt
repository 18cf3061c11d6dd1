/*
 * Converts BankData to and from a JSON object with six fixed keys, handing each value to a String,
 * Boolean or BankAccountOwnerData adapter taken from the Moshi instance at construction. fromJson
 * records in a bit mask which keys were present. If all six were present, it calls the constructor
 * directly. Otherwise it uses a cached reflective constructor that fills in the declaration's
 * defaults. toJson forwards to writeBankData, which writes all six key names in the same order
 * every time.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BankData>() {
    /**
     * Option indices 0 to 5 match the when branches in fromJson and the mask bits 1, 2, 4, 8, 0x10
     * and 0x20, so reordering these names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Iban", "Bic",
        "BankEinzugMitglied", "BankEinzugSchutzbrief", "BankEinzugRechtsschutz",
        "AbwKontoInhaber")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "iban")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "bankEinzugMitglied")

    private val bankAccountOwnerDataAdapter: JsonAdapter<BankAccountOwnerData?> =
        moshi.adapter(BankAccountOwnerData::class.java, emptySet(), "bankAccountOwnerData")

    /**
     * Set by the first fromJson call that reaches the default-argument branch and reused by later
     * calls; threads racing on that first lookup each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BankData>? = null

    override fun fromJson(reader: JsonReader): BankData {
        var iban: String? = null
        var bic: String? = null
        var bankEinzugMitglied: Boolean? = null
        var bankEinzugSchutzbrief: Boolean? = null
        var bankEinzugRechtsschutz: Boolean? = null
        var bankAccountOwnerData: BankAccountOwnerData? = null
        // Starts with every bit set. Reading a key clears its bit even when the JSON value is
        // null, so an explicit null is passed through rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options; the name and its whole value are then
            // skipped, so unknown keys are ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iban = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    bic = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bankEinzugMitglied = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bankEinzugSchutzbrief = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    bankEinzugRechtsschutz = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bankAccountOwnerData = bankAccountOwnerDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning all six keys appeared. With only Iban
        // and Bic present, the mask is -1 & ~1 & ~2 = -4, so the reflective branch runs.
        if (mask0 == -64) {
            return BankData(
                iban,
                bic,
                bankEinzugMitglied,
                bankEinzugSchutzbrief,
                bankEinzugRechtsschutz,
                bankAccountOwnerData)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Looks up Kotlin's default-argument constructor: the six properties, then the Int
                // mask whose still-set bits choose which parameters take defaults, then the
                // marker, which is passed as null below.
                localConstructor = BankData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    BankAccountOwnerData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(iban, bic, bankEinzugMitglied, bankEinzugSchutzbrief,
                bankEinzugRechtsschutz, bankAccountOwnerData, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BankData?) {
        writeBankData(writer, value)
    }

    fun writeBankData(writer: JsonWriter, value: BankData?) {
        if (value == null) {
            // Null values are rejected here; callers that need them must wrap this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            writer.beginObject()
            writer.name("Iban")
            stringAdapter.toJson(writer, iban)
            writer.name("Bic")
            stringAdapter.toJson(writer, bic)
            writer.name("BankEinzugMitglied")
            booleanAdapter.toJson(writer, bankEinzugMitglied)
            writer.name("BankEinzugSchutzbrief")
            booleanAdapter.toJson(writer, bankEinzugSchutzbrief)
            writer.name("BankEinzugRechtsschutz")
            booleanAdapter.toJson(writer, bankEinzugRechsschutz)
            writer.name("AbwKontoInhaber")
            bankAccountOwnerDataAdapter.toJson(writer, bankAccountOwnerData)
            writer.endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(30)
        sb.append("GeneratedJsonAdapter(").append("BankData").append(')')
        return sb.toString()
    }
}
