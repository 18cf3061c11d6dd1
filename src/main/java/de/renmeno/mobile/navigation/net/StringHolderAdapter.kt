/*
 * Moshi adapter for TextHolder. Reading wraps the JSON string as literal text. Writing resolves
 * the holder to a string through the Application context, and a null holder writes JSON null.
 */
package de.renmeno.mobile.navigation.net

import android.app.Application
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import ui.text.TextHolder
import ui.text.TextHolders

class StringHolderAdapter(private val app: Application) : JsonAdapter<TextHolder?>() {
    @FromJson
    override fun fromJson(reader: JsonReader): TextHolder? {
        return TextHolders.literalText(reader.nextString().toString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, textHolder: TextHolder?) {
        writer.value(textHolder?.resolveText(app))
    }
}
