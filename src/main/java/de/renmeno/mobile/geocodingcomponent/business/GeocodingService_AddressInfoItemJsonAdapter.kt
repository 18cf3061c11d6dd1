/*
 * Reads and writes AddressInfoItem as a JSON object with the keys id, text and country_code, all
 * nullable strings. fromJson records in a bit mask which keys appeared. When all three appeared it
 * calls the plain constructor. Otherwise it calls a constructor found by reflection and cached in
 * constructorRef, passing the mask so that absent fields get their defaults. toJson writes the
 * three keys in the same fixed order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.AddressInfoItem
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeocodingService_AddressInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<AddressInfoItem>() {
    /**
     * The position of each name here is the number matched in fromJson's when, so reordering the
     * names changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "country_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
     * each looks it up and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<AddressInfoItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeocodingService.AddressInfoItem)"
    }

    override fun fromJson(reader: JsonReader): AddressInfoItem {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var code: String? = null
        // each property read clears its bit
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields in
                    // the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, meaning every key was present, even if its value
        // was null.
        if (mask == -8) {
            return AddressInfoItem(
                    id = id,
                    text = text,
                    countryCode = code
            )
        }
        // missing properties take their defaults from the synthetic constructor
        val localConstructor = constructorRef
                ?: AddressInfoItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // If only "id" was read, mask is -2: bits 2 and 4 stay set and mark text and countryCode
        // as absent. The trailing null fills the marker parameter.
        return localConstructor.newInstance(id, text, code, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AddressInfoItem?) {
        // A null item is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }
}
