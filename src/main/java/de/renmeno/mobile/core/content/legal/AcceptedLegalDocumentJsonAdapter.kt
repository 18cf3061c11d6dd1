/*
 * Reads and writes AcceptedLegalDocument as a JSON object with the keys documentId, legalDocument
 * and timestamp. Each value is handed to an adapter obtained from the Moshi instance when the
 * adapter is built. fromJson records in a bit mask which defaulted properties appeared. It then
 * calls the plain constructor when both appeared, or otherwise a cached reflective constructor
 * that fills in the defaults. toJson writes all three keys every time.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedLegalDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptedLegalDocument>() {
    /**
     * Key order fixes the indices selectName returns: 0 is documentId, 1 is legalDocument and 2 is
     * timestamp, so reordering the keys breaks the when branches below.
     */
    private val options_: JsonReader.Options = JsonReader.Options.of("documentId", "legalDocument",
            "timestamp")

    private val stringAdapter_: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "documentId")

    private val legalDocumentMetadataAdapter_: JsonAdapter<LegalDocumentMetadata> =
            moshi.adapter<LegalDocumentMetadata>(LegalDocumentMetadata::class.java, emptySet(),
            "legalDocument")

    private val longAdapter_: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "timestamp")

    /**
     * The constructor is looked up only when an object lacks a defaulted property. Concurrent
     * first calls may each look it up, and later calls reuse the stored one.
     */
    @Volatile
    private var constructorRef: Constructor<AcceptedLegalDocument>? = null

    public override fun fromJson(reader: JsonReader): AcceptedLegalDocument {
        var documentId_: String? = null

        var legalDocument_: LegalDocumentMetadata? = null

        // Starts at 0L rather than null. When the key is absent, this value still goes to the
        // default-filling constructor, which ignores it because bit 2 is still set.
        var timestamp_: Long? = 0L

        // A set bit marks a property that was absent and takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options_)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default; only an
                    // absent key gets the default.
                    documentId_ = stringAdapter_.fromJson(reader) ?: throw
                            Util.unexpectedNull("documentId", "documentId", reader)
                    mask0 = mask0 and 1.inv()
                }
                // legalDocument has no default, so no mask bit is cleared for it. A repeated key
                // simply overwrites the earlier value, as in the other branches.
                1 -> legalDocument_ = legalDocumentMetadataAdapter_.fromJson(reader) ?: throw
                        Util.unexpectedNull("legalDocument", "legalDocument", reader)
                2 -> {
                    timestamp_ = longAdapter_.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Keys not in options_ make selectName return -1, and the key is skipped
                    // together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -6 is -1 with bits 0 and 2 cleared: -1 and not 1 gives -2, then -2 and not 4 gives -6.
        // This means documentId and timestamp both appeared, so the casts below hold.
        if (mask0 == -6) {
            return AcceptedLegalDocument(
                    documentId_ as String,
                    legalDocument_ ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
                    timestamp_ as Long
            )
        }
        // Some properties were absent: use the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<AcceptedLegalDocument> = this.constructorRef ?:
                AcceptedLegalDocument::class.java.getDeclaredConstructor(String::class.java,
                LegalDocumentMetadata::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The Int argument is the mask that tells the constructor which arguments to replace with
        // defaults, and the trailing null fills the DefaultConstructorMarker slot. A missing
        // legalDocument still throws before the call.
        return localConstructor.newInstance(
                documentId_,
                legalDocument_ ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
                timestamp_,
                mask0,
                null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocument?) {
        // Null values are refused; a nullable field needs this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it holds its default, so a round trip produces
        // explicit keys.
        writer.beginObject()
        writer.name("documentId")
        stringAdapter_.toJson(writer, value_.documentId)
        writer.name("legalDocument")
        legalDocumentMetadataAdapter_.toJson(writer, value_.legalDocument)
        writer.name("timestamp")
        longAdapter_.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    /**
     * 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21 for the class
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocument").append(')') }
}
