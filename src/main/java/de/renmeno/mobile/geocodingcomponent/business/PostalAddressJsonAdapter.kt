/*
 * Converts PostalAddress to and from JSON objects with Moshi, written in the shape of Moshi's
 * generated adapters. Reading walks the object's names once, matches them by index through
 * options, and keeps each value in a local until the object ends. Writing emits all six fields in
 * a fixed order. isoCountryCode and featuresData are required, while the other four may be absent
 * or null.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostalAddressJsonAdapter(moshi: Moshi) : JsonAdapter<PostalAddress>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "street",
            "houseNumber",
            "formattedStreet",
            "isoCountryCode",
            "isoStateCode",
            "featuresData"
        )
    /**
     * The third argument is a field name Moshi uses in its error messages; this one adapter serves
     * all four optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "street")
    /**
     * A JSON null still comes back as null from this adapter and is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "isoCountryCode")
    /**
     * Built as java.util.Map with FeatureType keys and AddressContext values, the Java type that
     * the Kotlin Map property resolves to.
     */
    private val mapOfFeatureTypeAddressContextAdapter: JsonAdapter<Map<FeatureType, AddressContext>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                FeatureType::class.java,
                AddressContext::class.java
            ),
            emptySet(),
            "featuresData"
        )

    override fun fromJson(reader: JsonReader): PostalAddress {
        var street: String? = null
        var houseNumber: String? = null
        var formattedStreet: String? = null
        var isoCountryCode: String? = null
        var isoStateCode: String? = null
        var featuresData: Map<FeatureType, AddressContext>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known name in options, or -1. The branch numbers
            // must follow the Options.of order, or values land in the wrong fields.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped along with its value, so extra JSON keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value.
                0 -> street = nullableStringAdapter.fromJson(reader)
                1 -> houseNumber = nullableStringAdapter.fromJson(reader)
                2 -> formattedStreet = nullableStringAdapter.fromJson(reader)
                3 -> {
                    isoCountryCode = stringAdapter.fromJson(reader)
                    if (isoCountryCode == null) {
                        // A present but null value raises a different error than a missing key,
                        // reported at the reader's current path.
                        throw Util.unexpectedNull(
                            "isoCountryCode", "isoCountryCode",
                            reader
                        )
                    }
                }

                4 -> isoStateCode = nullableStringAdapter.fromJson(reader)
                5 -> {
                    featuresData = mapOfFeatureTypeAddressContextAdapter.fromJson(reader)
                    if (featuresData == null) {
                        throw Util.unexpectedNull(
                            "featuresData", "featuresData",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Keys never seen leave their local null; the two required ones then fail, and the four
        // optional ones become null in the result.
        if (isoCountryCode == null) {
            throw Util.missingProperty("isoCountryCode", "isoCountryCode", reader)
        }
        if (featuresData == null) {
            throw Util.missingProperty("featuresData", "featuresData", reader)
        }
        return PostalAddress(
            street = street,
            houseNumber = houseNumber,
            formattedStreet = formattedStreet,
            isoCountryCode = isoCountryCode,
            isoStateCode = isoStateCode,
            featuresData = featuresData
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostalAddress?) {
        // The adapter itself rejects null; wrapping it with nullSafe() writes JSON null before
        // this check is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("formattedStreet")
        nullableStringAdapter.toJson(writer, value_.formattedStreet)
        writer.name("isoCountryCode")
        stringAdapter.toJson(writer, value_.isoCountryCode)
        writer.name("isoStateCode")
        nullableStringAdapter.toJson(writer, value_.isoStateCode)
        writer.name("featuresData")
        mapOfFeatureTypeAddressContextAdapter.toJson(writer, value_.featuresData)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 35 matches the result length: 21 characters for "GeneratedJsonAdapter(", 13
        // for "PostalAddress" and 1 for ")".
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("PostalAddress").append(')')
        }
    }
}
