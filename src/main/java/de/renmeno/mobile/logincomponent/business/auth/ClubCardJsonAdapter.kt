/*
 * Reads and writes ClubCard as a JSON object with keys Art and GueltigVon. Art goes through a
 * non-null Int adapter and GueltigVon through a nullable String adapter. fromJson marks each key
 * it sees in a bit mask and uses that mask to pick the plain constructor or the reflective
 * default-argument one. toJson delegates to writeClubCard.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubCardJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ClubCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Art", "GueltigVon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "validSince")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ClubCard"})"
    }

    @Volatile
    private var constructorRef: Constructor<ClubCard>? = null

    override fun fromJson(reader: JsonReader): ClubCard {
        var type: Int? = 0
        var clubCardIdentifier: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Art may be absent but not null: a JSON null raises an unexpectedNull error
                    // naming both the property and the key.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Art", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    clubCardIdentifier = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bit 0 and bit 1 were cleared. For {"GueltigVon":"x"} the mask is -3, so
        // the reflective constructor runs and type takes its declared default of 0.
        return if (mask0 == -4) {
            ClubCard(type!!, validSince = clubCardIdentifier)
        } else {
            // The constructor is looked up once and stored in constructorRef, so later calls skip
            // the reflection.
            val localConstructor: Constructor<ClubCard> = constructorRef ?: ClubCard::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(type, clubCardIdentifier, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ClubCard?) {
        writeClubCard(writer, value)
    }

    fun writeClubCard(writer: JsonWriter, value: ClubCard?) {
        if (value == null) {
            // Null values are rejected; wrap this adapter with nullSafe to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            writer.beginObject()
            writer.name("Art")
            intAdapter.toJson(writer, type)
            writer.name("GueltigVon")
            stringAdapter.toJson(writer, validSince)
            writer.endObject()
        }
    }
}
