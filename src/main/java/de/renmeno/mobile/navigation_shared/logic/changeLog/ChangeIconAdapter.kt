/*
 * Reads an icon from any JSON value by turning it into text and passing it to
 * ChangeIcon.findByName, so no icon value makes a read fail.
 */
package de.renmeno.mobile.navigation_shared.logic.changeLog

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ChangeIconAdapter : JsonAdapter<ChangeIcon>() {

    @FromJson
    override fun fromJson(reader: JsonReader): ChangeIcon {
        // A number such as 3 is read as a Double and becomes "3.0", and a JSON null becomes
        // "null"; neither matches a name, so both give ERROR.
        return ChangeIcon.findByName(reader.readJsonValue().toString())
    }

    // Icons are only read; nothing is written.
    @ToJson
    override fun toJson(writer: JsonWriter, `object`: ChangeIcon?) = Unit

}
