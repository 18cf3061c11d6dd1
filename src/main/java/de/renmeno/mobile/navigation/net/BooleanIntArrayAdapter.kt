/*
 * Moshi adapter that stores an IntArrayBoolean as a one-element JSON array. When reading, [1]
 * gives true and any other integer gives false. When writing, it emits [1] or [0].
 */
package de.renmeno.mobile.navigation.net

import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.IntArrayBoolean
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class BooleanIntArrayAdapter : JsonAdapter<IntArrayBoolean>() {
    @FromJson
    override fun fromJson(reader: JsonReader): IntArrayBoolean {
        reader.beginArray()
        // The array must hold exactly one integer, because endArray is called right after it.
        val value = reader.nextInt() == 1
        reader.endArray()
        return IntArrayBoolean(value)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, iab: IntArrayBoolean?) {
        if (iab == null) return
        writer.beginArray()
        writer.value(if (iab.value) 1L else 0L)
        writer.endArray()
    }
}
