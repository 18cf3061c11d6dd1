/*
 * Turns a JSON object into a TorsaVelDetail and writes one back with the same nine keys. Each
 * field adapter is looked up once from the Moshi passed to the constructor. fromJson matches each
 * key through options and keeps the value in a local. It then picks one of two constructors,
 * depending on whether media and client both appeared. toJson writes the keys in a fixed order
 * from the value's properties.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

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

/**
 * Moshi adapter for TorsaVelDetail. id, title and geoInfo are required. An explicit JSON null
 * fails with unexpectedNull while reading, and an absent key fails with missingProperty after the
 * object ends.
 */
class TorsaVelDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TorsaVelDetail>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on those positions. Reordering or inserting names here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "title", "longDescription", "contact1", "contact2", "geoInfo", "metainfos",
            "media", "client")

    /**
     * Serves only id. The nullable longDescription has its own adapter, so a null from this one is
     * always turned into an error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val titleTranslationsAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "titleTranslations")

    private val longDescriptionAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "longDescriptionHtml")

    /**
     * One adapter is shared by contact1 and contact2, since both hold the same type.
     */
    private val contactAdapter: JsonAdapter<AdacPoiContactData?> =
            moshi.adapter(AdacPoiContactData::class.java, emptySet(), "contactFirst")

    private val geoInfoAdapter: JsonAdapter<AdacPoiGeoInfo> =
            moshi.adapter(AdacPoiGeoInfo::class.java, emptySet(), "geoInfo")

    private val metaInfosAdapter: JsonAdapter<List<PoiMetaInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PoiMetaInfo::class.java),
            emptySet(), "metaInfos")

    private val mediaAdapter: JsonAdapter<List<ImxMediaData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImxMediaData::class.java),
            emptySet(), "media")

    private val clientAdapter: JsonAdapter<AdacPoiClientInfo?> =
            moshi.adapter(AdacPoiClientInfo::class.java, emptySet(), "client")

    /**
     * Filled on the first read that needs default values and reused afterwards. Volatile lets
     * other threads see the stored reference; if two threads race, both just look the constructor
     * up once.
     */
    @Volatile
    private var constructorRef: Constructor<TorsaVelDetail>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TorsaVelDetail").append(')')
    }

    @Suppress("unchecked_cast")
    override fun fromJson(reader: JsonReader): TorsaVelDetail {
        // Each local stays null until its key is read. If a key appears twice, the later value
        // overwrites the earlier one.
        var id: String? = null
        var titleTranslations: Map<String, String>? = null
        var longDescriptionHtml: String? = null
        var contactFirst: AdacPoiContactData? = null
        var contactSecond: AdacPoiContactData? = null
        var geoInfo: AdacPoiGeoInfo? = null
        var metaInfos: List<PoiMetaInfo>? = null
        var media: List<ImxMediaData>? = null
        var client: AdacPoiClientInfo? = null
        // Cleared bits mark defaulted parameters that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any name not in options, which sends it to the skip branch.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once, before the rest of the object
                // is read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> titleTranslations = titleTranslationsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("titleTranslations", "title", reader)

                2 -> longDescriptionHtml = longDescriptionAdapter.fromJson(reader)
                3 -> contactFirst = contactAdapter.fromJson(reader)
                4 -> contactSecond = contactAdapter.fromJson(reader)
                5 -> geoInfo = geoInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("geoInfo", "geoInfo", reader)

                6 -> metaInfos = metaInfosAdapter.fromJson(reader)
                7 -> {
                    media = mediaAdapter.fromJson(reader)
                    // Bits are numbered by constructor parameter position: id is 0 and media is 7.
                    // Clearing bit 7 tells the defaults constructor to keep the decoded media
                    // instead of its default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    client = clientAdapter.fromJson(reader)
                    // client is parameter 8, so bit 8 is cleared. The value read is kept even when
                    // it is JSON null.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be consumed so that the reader lands on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe7f is -1 with bits 7 and 8 cleared, which means both media and client were
        // present. For example, JSON with media but no client leaves mask0 at 0xffffff7f. That
        // does not match, so the else branch runs and client gets its default.
        if (mask0 == 0xfffffe7f.toInt()) {
            return TorsaVelDetail(
                    id = id ?: throw Util.missingProperty("id", "id", reader) ,
                    titleTranslations = titleTranslations ?: throw Util.missingProperty("titleTranslations", "title",
                            reader),
                    longDescriptionHtml = longDescriptionHtml,
                    contactFirst = contactFirst,
                    contactSecond = contactSecond,
                    geoInfo = geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
                    metaInfos = metaInfos,
                    media = media,
                    client = client,
            )
        } else {
            // Absent parameters take the constructor's default values.
            val localConstructor: Constructor<TorsaVelDetail> = this.constructorRef
                    ?: TorsaVelDetail::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
                            String::class.java, AdacPoiContactData::class.java, AdacPoiContactData::class.java,
                            AdacPoiGeoInfo::class.java, List::class.java, List::class.java,
                            AdacPoiClientInfo::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask0 marks with set bits the parameters that should take their
            // defaults. The final null fills the marker parameter of the defaults constructor.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    titleTranslations ?: throw Util.missingProperty("titleTranslations", "title", reader),
                    longDescriptionHtml,
                    contactFirst,
                    contactSecond,
                    geoInfo ?: throw Util.missingProperty("geoInfo", "geoInfo", reader),
                    metaInfos,
                    media,
                    client,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every key is handed to its adapter even when the property is null. Whether a null is
     * actually written is left to the writer and to each field adapter.
     */
    override fun toJson(writer: JsonWriter, `value_`: TorsaVelDetail?) {
        if (`value_` == null) {
            // Only a non-null detail can be written; callers that may pass null need the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value_`.id)

        writer.name("title")
        titleTranslationsAdapter.toJson(writer, `value_`.titleTranslations)

        writer.name("longDescription")
        longDescriptionAdapter.toJson(writer, `value_`.longDescriptionHtml)

        writer.name("contact1")
        // primaryContactData simply returns contactFirst, so contact1 survives a read and write
        // round trip unchanged. The same holds for contact2.
        contactAdapter.toJson(writer, `value_`.primaryContactData)

        writer.name("contact2")
        contactAdapter.toJson(writer, `value_`.secondaryContactData)

        writer.name("geoInfo")
        geoInfoAdapter.toJson(writer, `value_`.geoInfo)

        writer.name("metainfos")
        metaInfosAdapter.toJson(writer, `value_`.metaInfos)

        writer.name("media")
        mediaAdapter.toJson(writer, `value_`.media)

        writer.name("client")
        clientAdapter.toJson(writer, `value_`.client)
        writer.endObject()
    }
}
