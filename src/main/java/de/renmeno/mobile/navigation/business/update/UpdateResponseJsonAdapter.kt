/*
 * Reads and writes UpdateResponse JSON, whose only field is the UpdateInfo object under the key
 * android. That nested object is passed to the adapter Moshi supplies for UpdateInfo. Unknown keys
 * are skipped. A missing or null android value throws instead of building a response.
 */
package de.renmeno.mobile.navigation.business.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")
    private val updateInfoAdapter: JsonAdapter<de.renmeno.mobile.navigation.business.update.UpdateInfo> = moshi.adapter(de.renmeno.mobile.navigation.business.update.UpdateInfo::class.java,
            emptySet(), "updateInfo")

    public override fun fromJson(reader: JsonReader): UpdateResponse {
        var updateInfo: de.renmeno.mobile.navigation.business.update.UpdateInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If android appears more than once, the last object read is kept.
                0 -> updateInfo = updateInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateInfo", "android", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the android key never appeared, updateInfo is still null and missingProperty is
        // thrown here.
        return UpdateResponse(
                updateInfo = updateInfo ?: throw Util.missingProperty("updateInfo", "android", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: UpdateResponse?) {
        // Callers that need to write null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        updateInfoAdapter.toJson(writer, value.updateInfo)
        writer.endObject()
    }

    public override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter").append("(UpdateResponse)").toString()
}
