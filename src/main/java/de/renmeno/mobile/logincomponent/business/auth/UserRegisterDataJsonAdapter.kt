/*
 * Converts a UserRegisterData to and from a JSON object with five string keys, all through one
 * Moshi String adapter. Reading stores each value, null included, and clears one mask bit per key
 * seen. If every key appeared, the primary constructor is called; otherwise a cached reflective
 * constructor receives the mask and fills absent fields with their defaults. Writing emits all
 * five keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRegisterDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserRegisterData>() {
    /**
     * These names are matched by position: selectName returns 0 for Anrede through 4 for
     * Geburtsdatum, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Anrede",
        "Firma",
        "Vorname",
        "Nachname",
        "Geburtsdatum")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "Anrede")

    /**
     * Looked up on the first read that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<UserRegisterData>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserRegisterData").append(')')
    }


    override fun fromJson(reader: JsonReader): UserRegisterData {
        var Anrede: String? = null
        var Firma: String? = null
        var Vorname: String? = null
        var Nachname: String? = null
        var Geburtsdatum: String? = null
        // Each of the five fields owns one bit, 0x1 through 0x10; a bit left set means the key was
        // absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check is made, so an explicit JSON null is kept as a null field and
                    // still counts as present.
                    Anrede = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    Firma = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    Vorname = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    Nachname = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    Geburtsdatum = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low five bits cleared is -32, meaning every key appeared; if only Vorname
        // appears, the mask is -5 and the else branch runs.
        if (mask == -32) {
            return UserRegisterData(
                Anrede = Anrede,
                Firma = Firma,
                Vorname = Vorname,
                Nachname = Nachname,
                Geburtsdatum = Geburtsdatum
            )
        } else {
            // The argument types are five Strings, an int of default flags and a marker; null goes
            // in for the marker.
            val localConstructor: Constructor<UserRegisterData> = this.constructorRef ?: UserRegisterData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                Anrede,
                Firma,
                Vorname,
                Nachname,
                Geburtsdatum,
                mask,
                null) as UserRegisterData
        }
    }

    /**
     * Null fields are passed to the adapter as JSON null, so whether their keys appear depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserRegisterData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Anrede")
        stringAdapter.toJson(writer, value.Anrede)
        writer.name("Firma")
        stringAdapter.toJson(writer, value.Firma)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value.Vorname)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value.Nachname)
        writer.name("Geburtsdatum")
        stringAdapter.toJson(writer, value.Geburtsdatum)
        writer.endObject()
    }
}
