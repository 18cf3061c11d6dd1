/*
 * Reads and writes AdacPoiContactData as a JSON object whose only known key is "address". The
 * nested value is handed to the AdacPoiContactAddress adapter, which the Moshi instance supplies
 * at construction. Unknown keys are skipped, and if "address" is absent the result is contact data
 * with a null address.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdacPoiContactDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoiContactData>() {

    private val options = JsonReader.Options.of("address")
    private val addressAdapter = moshi.adapter<AdacPoiContactAddress>(AdacPoiContactAddress::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): AdacPoiContactData? {
        var address: AdacPoiContactAddress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when {
                // selectName returns 0 only for "address". For any other name it returns -1
                // without consuming it, so the else branch must skip both the name and its value
                // to keep the reader in step.
                reader.selectName(options) == 0 -> address = this.addressAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AdacPoiContactData(address)
    }

    override fun toJson(writer: JsonWriter, value_: AdacPoiContactData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter")
        sb.append("(").append("AdacPoiContactData").append(')')
        return sb.toString()

    }
}
