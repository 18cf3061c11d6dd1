/*
 * Moshi adapter that passes each JSON string it reads through unescapeJava and writes strings back
 * unchanged, so a round trip need not restore the input.
 */
package app.network

import app.util.unescapeJava
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class StringJsonAdapter : JsonAdapter<String>() {

    override fun fromJson(reader: JsonReader): String? {
        val fromJson = reader.nextString()
        return if (fromJson != null) {
            fromJson.unescapeJava()
        } else {
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
