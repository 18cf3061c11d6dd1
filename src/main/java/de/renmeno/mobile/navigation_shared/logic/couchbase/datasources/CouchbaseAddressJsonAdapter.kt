/*
 * Converts CouchbaseAddress to and from JSON objects for Moshi. fromJson walks the object one key
 * at a time and matches each key against options by index. It stores each match in a local
 * variable and builds the instance only after the object ends. toJson writes all seven keys in a
 * fixed order. Both directions hand every value to one shared String adapter, so the key spellings
 * in options and in toJson must stay identical for a round trip to work.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CouchbaseAddressJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CouchbaseAddress>() {
        /**
         * The position of each key here is the index that selectName returns, and the when
         * branches in fromJson depend on it: "street" is 0 and "countryCode" is 6.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("street",
                "city", "neighborhood", "postcode", "country", "state", "countryCode")

        /**
         * This one String adapter is reused for all seven fields.
         */
        private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
                emptySet(), "street")

        /**
         * Every local starts as null, so a key that is absent from the input leaves that property
         * null rather than causing an error.
         */
        override fun fromJson(reader: JsonReader): CouchbaseAddress? {
                var street: String? = null

                var city: String? = null

                var neighborhood: String? = null

                var postCode: String? = null

                var country: String? = null

                var state: String? = null

                var countryCode: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                        // selectName returns -1 for any key not in options. If a known key appears
                        // twice, the later value overwrites the earlier one.
                        when (reader.selectName(options)) {
                                0 -> street = stringAdapter.fromJson(reader)
                                1 -> city = stringAdapter.fromJson(reader)
                                2 -> neighborhood = stringAdapter.fromJson(reader)
                                3 -> postCode = stringAdapter.fromJson(reader)
                                4 -> country = stringAdapter.fromJson(reader)
                                5 -> state = stringAdapter.fromJson(reader)
                                6 -> countryCode = stringAdapter.fromJson(reader)
                                -1 -> {
                                        // Unknown name, skip it.
                                        reader.skipName()
                                        // skipValue consumes the whole value, including nested
                                        // objects or arrays. Without it, the next loop pass would
                                        // read the value as a name.
                                        reader.skipValue()
                                }
                        }
                }
                reader.endObject()
                return CouchbaseAddress(
                        street = street,
                        city = city,
                        neighborhood = neighborhood,
                        postCode = postCode,
                        country = country,
                        state = state,
                        countryCode = countryCode
                )
        }

        override fun toJson(writer: JsonWriter, value: CouchbaseAddress?) {
                if (value == null) {
                        // Only a non-null instance can be written. Callers that may pass null need
                        // the nullSafe wrapper that the message names.
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                // All keys are written even when their value is null, so the output always has the
                // same seven names.
                writer.beginObject()
                writer.name("street")
                stringAdapter.toJson(writer, value.street)
                writer.name("city")
                stringAdapter.toJson(writer, value.city)
                writer.name("neighborhood")
                stringAdapter.toJson(writer, value.neighborhood)
                writer.name("postcode")
                stringAdapter.toJson(writer, value.postCode)
                writer.name("country")
                stringAdapter.toJson(writer, value.country)
                writer.name("state")
                stringAdapter.toJson(writer, value.state)
                writer.name("countryCode")
                stringAdapter.toJson(writer, value.countryCode)
                writer.endObject()
        }

        override fun toString(): String {
                // The capacity of 38 equals the result length: "GeneratedJsonAdapter(" is 21
                // characters, "CouchbaseAddress" is 16 and ")" is 1.
                return (StringBuilder(38)).append("GeneratedJsonAdapter(").append("CouchbaseAddress").append(')').toString()
        }
}
