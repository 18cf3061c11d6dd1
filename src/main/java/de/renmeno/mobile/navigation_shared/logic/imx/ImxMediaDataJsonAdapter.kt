/*
 * Reads and writes ImxMediaData as a JSON object that stores the content under the key
 * pooledMedium. fromJson requires id and pooledMedium and throws when either is absent or
 * explicitly null, while sortingValue and fileName are optional. A bit mask records which optional
 * keys appeared. When one is absent, the data class's defaults constructor is found by reflection,
 * cached and called so that the declared defaults apply.
 */
package de.renmeno.mobile.navigation_shared.logic.imx

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ImxMediaDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImxMediaData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pooledMedium", "sortingValue", "fileName")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val contentAdapter: JsonAdapter<ImxMediaDataContent> = moshi.adapter<ImxMediaDataContent>(ImxMediaDataContent::class.java, emptySet(), "content")
    private val sortingValueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "sortingValue")
    private val fileNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "fileName")

    /**
     * Set after the first reflective lookup. Volatile makes the stored reference visible to other
     * threads, and two threads that race on the first call may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ImxMediaData>? = null
    override fun fromJson(reader: JsonReader): ImxMediaData {
        reader.beginObject()
        var id: String? = null
        var pooledMedium: ImxMediaDataContent? = null
        var sortingValue: Int = 0
        var fileName: String? = null
        // Starts with every bit set. Bit value 4 is cleared when sortingValue is read and 8 when
        // fileName is read, so a bit that stays set means that parameter takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    pooledMedium = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "pooledMedium", reader)
                2 -> {
                    sortingValue = sortingValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortingValue", "sortingValue", reader)
                    mask0 = mask0 and 4.inv() //0xFFFFFFFB
                }
                3 -> {
                    // An explicit JSON null still clears bit 8 and passes null, which matches the
                    // default anyway.
                    fileName = fileNameAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv() //0xFFFFFFF7
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with both 4 and 8 cleared, meaning both optional keys were present, so the
        // plain constructor is called without reflection.
        if (mask0 == -13) {
            return ImxMediaData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                content = pooledMedium ?: throw Util.missingProperty("content", "pooledMedium", reader),
                sortingValue = sortingValue,
                fileName = fileName
            )
        }
        // Example: input with sortingValue but no fileName gives mask0 = -1 and 4.inv() = -5,
        // which is not -13, so this path runs and fileName gets its default of null.
        val localConstructorRef = constructorRef
            ?: ImxMediaData::class.java.getDeclaredConstructor(
                String::class.java,
                ImxMediaDataContent::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        // The mask picks which arguments are replaced by their declared defaults, and null fills
        // the marker parameter. The 0 passed for an absent sortingValue is therefore replaced by
        // the default.
        return localConstructorRef.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            pooledMedium ?: throw Util.missingProperty("content", "pooledMedium", reader),
            sortingValue,
            fileName,
            mask0,
            null
        )
    }


    override fun toJson(writer: JsonWriter, value: ImxMediaData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("pooledMedium")
        contentAdapter.toJson(writer, value.content)
        writer.name("sortingValue")
        // Both optional fields are always written, so reading this output back clears both bits
        // and takes the direct-constructor path.
        sortingValueAdapter.toJson(writer, value.sortingValue)
        writer.name("fileName")
        fileNameAdapter.toJson(writer, value.fileName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImxMediaData)"
}
