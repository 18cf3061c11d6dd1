/*
 * Reads and writes CorridorFilterSetting as a JSON object with the single field corridorPoiTypes,
 * leaving the set itself to a Moshi adapter for Set<MapFilterCategory>. When the field is absent,
 * the object is built through the constructor that takes a bit mask, so the Kotlin default set
 * applies.
 */
package de.renmeno.mobile.navigation.filter.corridor

import java.lang.reflect.Constructor

import galreza.MapFilterCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CorridorFilterSettingJsonAdapter(moshi: Moshi) : JsonAdapter<CorridorFilterSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("corridorPoiTypes")

    private val poiTypesAdapter: JsonAdapter<Set<MapFilterCategory>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, MapFilterCategory::class.java),
            emptySet(), "selectedCorridorPoiTypes")

    @Volatile
    private var constructorRef: Constructor<CorridorFilterSetting>? = null

    override fun fromJson(reader: JsonReader): CorridorFilterSetting {
        // Clearing bit 0 records that corridorPoiTypes was read; -1 marks every parameter to take
        // its default.
        var mask0 = -1
        var selectedCorridorPoiTypes0: Set<MapFilterCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    selectedCorridorPoiTypes0 = poiTypesAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("selectedCorridorPoiTypes", "corridorPoiTypes", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"corridorPoiTypes":[]} leaves mask0 at -2 and calls the plain constructor
        // with an empty set, while {} keeps -1 and takes the reflective path.
        return if (mask0 == 0xFFFFFFFE.toInt()) {

            CorridorFilterSetting(
                selectedCorridorPoiTypes = selectedCorridorPoiTypes0 as Set<MapFilterCategory>,
            )
        } else {
            // The reflective lookup is cached in the volatile field. Two concurrent first calls
            // may each look it up, which only repeats the work.
            val localConstructor: Constructor<CorridorFilterSetting> = this.constructorRef ?: CorridorFilterSetting::class.java.getDeclaredConstructor(Set::class.java,  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                selectedCorridorPoiTypes0,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CorridorFilterSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("corridorPoiTypes")
        poiTypesAdapter.toJson(writer, value_.selectedCorridorPoiTypes)

        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CorridorFilterSetting").append(')')
    }
}
