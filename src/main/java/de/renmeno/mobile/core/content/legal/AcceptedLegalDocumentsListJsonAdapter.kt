/*
 * Reads and writes AcceptedLegalDocumentsList as a JSON object with the keys id, type and
 * documentsList. The strings go through one shared String adapter and the list goes through a
 * Moshi adapter for the parameterized list type. fromJson clears one mask bit for each key it sees
 * and takes the plain constructor only when all three appeared. Otherwise it uses a cached
 * reflective constructor that substitutes the defaults. toJson writes every key.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedLegalDocumentsListJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptedLegalDocumentsList>() {
    /**
     * The indices 0, 1 and 2 returned by selectName follow this key order, and the when branches
     * depend on it.
     */
    private val options_: JsonReader.Options = JsonReader.Options.of("id", "type", "documentsList")

    /**
     * This adapter is used for both id and type.
     */
    private val stringAdapter_: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "docId")

    /**
     * Built from a parameterized List type so that Moshi resolves an adapter for the
     * AcceptedLegalDocument elements rather than for a raw List.
     */
    private val listOfAcceptedLegalDocumentAdapter_:
            JsonAdapter<List<AcceptedLegalDocument>> =
            moshi.adapter<List<AcceptedLegalDocument>>(Types.newParameterizedType(List::class.java,
            AcceptedLegalDocument::class.java), emptySet(), "documentsList")

    @Volatile
    private var constructorRef: Constructor<AcceptedLegalDocumentsList>? = null

    public override fun fromJson(reader: JsonReader): AcceptedLegalDocumentsList {
        var docId_: String? = null

        var type_: String? = null

        var documentsList_: List<AcceptedLegalDocument>? = null

        // A set bit marks a property that was absent and takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options_)) {
                0 -> {
                    // The error names both the Kotlin property docId and the JSON key id. A null
                    // value throws rather than defaulting.
                    docId_ = stringAdapter_.fromJson(reader) ?: throw Util.unexpectedNull("docId",
                            "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type_ = stringAdapter_.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    documentsList_ = listOfAcceptedLegalDocumentAdapter_.fromJson(reader) ?:
                            throw Util.unexpectedNull("documentsList", "documentsList", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared (-1, -2, -4, -8 after id, type and documentsList),
        // so all values were read and the casts hold.
        if (mask0 == -8) {
            return AcceptedLegalDocumentsList(
                    docId_ as String,
                    type_ as String,
                    documentsList_ as List<AcceptedLegalDocument>
            )
        }
        // Some properties were absent: use the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<AcceptedLegalDocumentsList> = this.constructorRef ?:
                AcceptedLegalDocumentsList::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent values are still null here, and the constructor replaces each one whose bit is
        // set. For example, if only documentsList appeared, the mask is -1 and not 4, which is -5,
        // so docId and type become empty strings.
        return localConstructor.newInstance(
                docId_,
                type_,
                documentsList_,
                mask0,
                null
        )
    }

    /**
     * Null values are refused; wrap the adapter with nullSafe() for nullable fields.
     */
    public override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocumentsList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // docId is written under "id", matching the key read in fromJson, and defaults are written
        // out explicitly.
        writer.beginObject()
        writer.name("id")
        stringAdapter_.toJson(writer, value_.docId)
        writer.name("type")
        stringAdapter_.toJson(writer, value_.type)
        writer.name("documentsList")
        listOfAcceptedLegalDocumentAdapter_.toJson(writer, value_.documentsList)
        writer.endObject()
    }

    /**
     * 48 is 21 for "GeneratedJsonAdapter(", 26 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocumentsList").append(')') }
}
