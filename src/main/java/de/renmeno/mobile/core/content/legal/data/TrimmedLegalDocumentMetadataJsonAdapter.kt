/*
 * Converts TrimmedLegalDocumentMetadata to and from JSON objects with Moshi. Reading matches each
 * key against a fixed option list, decodes values through adapters taken from the Moshi instance,
 * and clears a bit in a mask for each defaulted field it sees. When name, contentType and type all
 * appear, it calls the primary constructor. Otherwise it calls the Kotlin default-argument
 * constructor, which it looks up by reflection once and then caches, so absent fields get empty
 * strings. Writing names all four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrimmedLegalDocumentMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrimmedLegalDocumentMetadata>() {
    /**
     * Key order sets the indices that selectName returns: 0 for name, 1 for contentType, 2 for
     * type and 3 for version, while any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "contentType", "type", "version")

    /**
     * One non-null string adapter serves name, contentType and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val versionAdapter: JsonAdapter<LegalDocumentVersion> = moshi.adapter(
        LegalDocumentVersion::class.java, emptySet(), "version"
    )

    /**
     * The constructor is cached after its first lookup and is volatile so other threads see it; a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TrimmedLegalDocumentMetadata>? = null

    override fun toString(): String {
        val name = "TrimmedLegalDocumentMetadata"
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(").append(name).append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): TrimmedLegalDocumentMetadata? {
        // Each set bit marks a parameter that keeps its default value.
        var mask0 = -1
        reader.beginObject()
        var name: String? = null
        var contentType: String? = null
        var type: String? = null
        var version: LegalDocumentVersion? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null here throws instead of falling back to the
                    // empty-string default.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    // Clearing bit 0 tells the constructor to use the name that was read instead
                    // of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentType", "contentType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // Version clears no bit because it has no default, so its absence is only
                    // reported after the object ends.
                    version = versionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF8 only when bits 0 to 2 are all cleared, meaning name,
        // contentType and type were all read as non-null, so the casts below cannot fail.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return TrimmedLegalDocumentMetadata(
                name = name as String,
                contentType = contentType as String,
                type = type as String,
                version = version ?: throw Util.missingProperty("version", "version", reader)
            )
        } else {
            // For example, JSON holding only name and version leaves the mask at 0xFFFFFFFE; bits
            // 1 and 2 stay set, so contentType and type become empty strings.
            val localConstructor: Constructor<TrimmedLegalDocumentMetadata> =
                this.constructorRef ?: TrimmedLegalDocumentMetadata::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LegalDocumentVersion::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The mask and a trailing null fill the default-argument constructor's extra
            // parameters, and each argument whose bit is set is replaced by its default.
            return localConstructor.newInstance(
                name,
                contentType,
                type,
                version ?: throw Util.missingProperty("version", "version", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TrimmedLegalDocumentMetadata?) {
        // Nullable values must be written through nullSafe(), because this adapter only writes
        // objects.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
