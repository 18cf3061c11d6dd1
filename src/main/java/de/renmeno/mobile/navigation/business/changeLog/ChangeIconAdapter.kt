/*
 * Reads an icon from JSON by taking its raw value, turning it into text and handing that to
 * ChangeIcon.fromString.
 */
package de.renmeno.mobile.navigation.business.changeLog

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ChangeIconAdapter : JsonAdapter<ChangeIcon>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ChangeIcon {
        // A JSON number arrives as a Double, so 3 becomes "3.0", and JSON null becomes "null".
        val changeIconString = reader.readJsonValue().toString()
        return ChangeIcon.fromString(changeIconString)
    }

    // Icons are only read; nothing is written.
    @ToJson
    override fun toJson(writer: JsonWriter, value: ChangeIcon?) {
    }
}
