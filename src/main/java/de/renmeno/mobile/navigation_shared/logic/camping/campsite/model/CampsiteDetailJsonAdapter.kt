/*
 * Reads and writes CampsiteDetail JSON with Moshi's streaming API. fromJson matches each key
 * against the options table by index and holds the values in local variables. It requires id,
 * title and geoInfo to be present and non-null, and records in mask0 whether media and client
 * appeared so their constructor defaults can apply. writeDetail emits the same nine key names that
 * fromJson reads. The delegate adapters for each field type are built once, when the adapter is
 * constructed from the supplied Moshi.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.logic.charging.PoiMetaInfo
import de.renmeno.mobile.navigation_shared.logic.imx.ImxMediaData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiClientInfo
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiContactData
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiGeoInfo
import java.lang.reflect.Constructor

class CampsiteDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CampsiteDetail>() {
    /**
     * A key's position in this list is the number selectName returns, so the order must match the
     * when branches below: 0 is id, 6 is metainfos, 8 is client.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "longDescription", "contact1", "contact2", "geoInfo", "metainfos", "media",
        "client")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val titleTranslationsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "titleTranslations")

    private val longDescriptionHtmlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "longDescriptionHtml")

    /**
     * One adapter serves both contact1 and contact2 because both have type AdacPoiContactData; the
     * "contactFirst" argument only labels the lookup.
     */
    private val contactDataAdapter: JsonAdapter<AdacPoiContactData?> =
        moshi.adapter(AdacPoiContactData::class.java, emptySet(), "contactFirst")

    private val geoInfoAdapter: JsonAdapter<AdacPoiGeoInfo> = moshi.adapter(AdacPoiGeoInfo::class.java,
        emptySet(), "geoInfo")

    private val metaInfosAdapter: JsonAdapter<List<PoiMetaInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PoiMetaInfo::class.java),
            emptySet(), "metaInfos")

    private val mediaAdapter: JsonAdapter<List<ImxMediaData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImxMediaData::class.java),
            emptySet(), "media")

    private val clientInfoAdapter: JsonAdapter<AdacPoiClientInfo?> =
        moshi.adapter(AdacPoiClientInfo::class.java,
            emptySet(), "client")

    @Volatile
    private var constructorRef: Constructor<CampsiteDetail>? = null
    override fun toString(): String {
        // Capacity 36 fits "GeneratedJsonAdapter(CampsiteDetail)" exactly: 21 + 14 + 1 characters.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("CampsiteDetail").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CampsiteDetail {
        reader.beginObject()
        // mask0 starts with every bit set, which means every defaultable parameter takes its
        // default. Bit 7 (0x80) stands for media and bit 8 (0x100) for client, matching their
        // parameter positions.
        var mask0 = -1
        var id: String? = null
        var titleTranslations: Map<String, String>? = null
        var longDescriptionHtml: String? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var metaInfos: List<PoiMetaInfo>? = null
        var media: List<ImxMediaData>? = null
        var clientInfo: AdacPoiClientInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields in the
                    // payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails at once; a key that is missing entirely
                    // is caught later by missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    continue
                }

                1 -> {
                    titleTranslations = titleTranslationsAdapter.fromJson(reader)
                    if (titleTranslations == null) {
                        throw Util.unexpectedNull("titleTranslations", "title", reader)
                    }
                    continue
                }

                // Nullable fields without defaults are taken as they come, null included, and need
                // no mask bit.
                2 -> longDescriptionHtml = longDescriptionHtmlAdapter.fromJson(reader)
                3 -> contactFirst = contactDataAdapter.fromJson(reader)
                4 -> contactSecond = contactDataAdapter.fromJson(reader)
                5 -> {
                    geoInfo = geoInfoAdapter.fromJson(reader)
                    if (geoInfo == null) {
                        throw Util.unexpectedNull("geoInfo", "geoInfo", reader)
                    }
                }
                6 -> metaInfos = metaInfosAdapter.fromJson(reader)
                7 -> {
                    media = mediaAdapter.fromJson(reader)
                    // Clearing the bit marks media as supplied even when its value is null, so the
                    // parsed value is used instead of the default.
                    mask0 = mask0 and (0x80).inv()
                }
                8 -> {
                    clientInfo = clientInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100).inv()
                }
            }
        }
        reader.endObject()
        // -385 is -1 with 0x80 and 0x100 cleared (-1 - 128 - 256), meaning both media and client
        // were present, so the plain constructor is enough. Otherwise the reflective defaults
        // constructor fills in the missing ones.
        if (mask0 == -385) {
            @Suppress("UNCHECKED_CAST")
            return CampsiteDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                titleTranslations = titleTranslations ?: throw
                    Util.missingProperty("titleTranslations", "title", reader),
                longDescriptionHtml = longDescriptionHtml,
                contactFirst = contactFirst,
                contactSecond = contactSecond,
                geoInfo = geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
                metaInfos = metaInfos,
                media = media,
                client = clientInfo
            )
        } else {
            // That constructor takes the nine fields, then the int mask, then a
            // DefaultConstructorMarker slot, which newInstance below fills with null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
            ?: CampsiteDetail::class.java.getDeclaredConstructor(
                String::class.java, Map::class.java, String::class.java,
                AdacPoiContactData::class.java, AdacPoiContactData::class.java,
                AdacPoiGeoInfo::class.java, List::class.java, List::class.java,
                AdacPoiClientInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                titleTranslations ?: throw Util.missingProperty("titleTranslations", "title",
                    reader),
                longDescriptionHtml, contactFirst, contactSecond,
                geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
                metaInfos, media, clientInfo, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CampsiteDetail?) {
        // Delegates entirely to writeDetail, which is public and can also be called directly.
        writeDetail(writer, value_)
    }

    fun writeDetail(writer: JsonWriter, value_: CampsiteDetail?) {
        // This adapter never writes a JSON null for the whole object; a null value is an error
        // unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether such entries appear in the output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        titleTranslationsAdapter.toJson(writer, value_.titleTranslations)
        writer.name("longDescription")
        longDescriptionHtmlAdapter.toJson(writer, value_.longDescriptionHtml)
        writer.name("contact1")
        contactDataAdapter.toJson(writer, value_.getPrimaryContactData())
        writer.name("contact2")
        contactDataAdapter.toJson(writer, value_.getSecondaryContactData())
        writer.name("geoInfo")
        geoInfoAdapter.toJson(writer, value_.geoInfo)
        writer.name("metainfos")
        metaInfosAdapter.toJson(writer, value_.metaInfos)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("client")
        clientInfoAdapter.toJson(writer, value_.client)
        writer.endObject()
    }
}
