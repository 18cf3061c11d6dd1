/*
 * Converts Feature objects to and from JSON objects with Moshi, using per-property adapters that
 * are looked up once from the Moshi instance when this adapter is built. fromJson reads keys in
 * any order and matches each against options by index. It skips unknown keys and rejects a null or
 * missing id, type, center or name. The keys accuracy through isStandalone also clear bits in a
 * mask. That mask decides whether Feature is built directly or through a cached reflective
 * constructor that fills in Kotlin defaults for keys the input lacked. toJson writes all eighteen
 * properties in one fixed order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import app.geo2.BoundingBox
import app.geo2.GeoTarget
import java.lang.reflect.Constructor

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
    /**
     * The order of these names sets the indexes that selectName returns in fromJson. Reordering or
     * inserting a name means renumbering the when branches and, for positions 10 to 17, the mask
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type",
        "center",
        "name", "matchingName", "fullPlaceName", "matchingPlaceName",
        "postalAddress",
        "category",
        "countryCode",
        "accuracy",
        "bbox",
        "imxId",
        "deliveryChannelIds",
        "productLineIds",
        "clazz", "subclass",
        "isStandalone")
    /**
     * One String adapter serves both id and name; non-null is enforced at each call site, which
     * throws when the adapter returns null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val featureTypeAdapter: JsonAdapter<FeatureType> = moshi.adapter(FeatureType::class.java, emptySet(), "type")
    private val latLonAdapter: JsonAdapter<GeoTarget> = moshi.adapter(GeoTarget::class.java, emptySet(), "center")
    /**
     * Looked up the same way as stringAdapter; the nullable type only means its null results are
     * kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "matchingName")
    private val nullablePostalAddressAdapter: JsonAdapter<PostalAddress?> = moshi.adapter(PostalAddress::class.java, emptySet(), "postalAddress")
    private val nullableAccuracyAdapter: JsonAdapter<Accuracy?> = moshi.adapter(Accuracy::class.java, emptySet(), "accuracy")
    private val nullableBboxAdapter: JsonAdapter<BoundingBox?> = moshi.adapter(BoundingBox::class.java, emptySet(), "bbox")
    /**
     * Uses the boxed Integer type so that a JSON null can be carried through as a null imxId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "imxId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isStandalone")

    /**
     * The defaults constructor is cached here on first use. If two threads race, both resolve the
     * same constructor, so the later write does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<Feature>? = null

    override fun fromJson(reader: JsonReader): Feature {
        var id: String? = null
        var type: FeatureType? = null
        var center: GeoTarget? = null
        var name: String? = null
        var matchingName: String? = null
        var fullPlaceName: String? = null
        var matchingPlaceName: String? = null
        var postalAddress: PostalAddress? = null
        var category: String? = null
        var countryCode: String? = null
        var accuracy: Accuracy? = null
        var bbox: BoundingBox? = null
        var imxId: Int? = null
        var deliveryChannelIds: String? = null
        var productLineIds: String? = null
        var clazz: String? = null
        var subclass: String? = null
        var isStandalone: Boolean? = null
        // Bit i stands for constructor parameter i, and starting at -1 sets every bit. Each of
        // branches 10 to 17 clears its own bit once that key is seen, even when the value read is
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails here with unexpectedNull, while an absent
                // key fails only after the object ends, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = featureTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> center = latLonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> matchingName = nullableStringAdapter.fromJson(reader)
                5 -> fullPlaceName = nullableStringAdapter.fromJson(reader)
                6 -> matchingPlaceName = nullableStringAdapter.fromJson(reader)
                7 -> postalAddress = nullablePostalAddressAdapter.fromJson(reader)
                8 -> category = nullableStringAdapter.fromJson(reader)
                9 -> countryCode = nullableStringAdapter.fromJson(reader)
                10 -> {
                    accuracy = nullableAccuracyAdapter.fromJson(reader)
                    // 1024 is 1 shl 10, the bit for accuracy, the eleventh constructor parameter.
                    // Each following branch uses the next power of two, up to 131072 for
                    // isStandalone.
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    bbox = nullableBboxAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    imxId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    deliveryChannelIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    productLineIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    clazz = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    subclass = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    isStandalone = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffc03ff has bits 10 to 17 cleared and all others set, so it matches only when all
        // eight of those keys appeared. For example, input lacking bbox leaves bit 11 set, which
        // gives 0xfffc0bff and takes the reflective branch.
        if (mask0 == (0xfffc03ff).toInt()) {
            // All parameters except the defaults provided to the constructor have been bound.
            return Feature(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                center = center ?: throw Util.missingProperty("center", "center", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                matchingName = matchingName,
                fullPlaceName = fullPlaceName,
                matchingPlaceName = matchingPlaceName,
                postalAddress = postalAddress,
                category = category,
                countryCode = countryCode,
                accuracy = accuracy,
                bbox = bbox,
                imxId = imxId,
                deliveryChannelIds = deliveryChannelIds,
                productLineIds = productLineIds,
                clazz = clazz,
                subclass = subclass,
                isStandalone = isStandalone
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, and use it to apply Kotlin defaults
            val localConstructor: Constructor<Feature> = this.constructorRef ?:
                Feature::class.java.getDeclaredConstructor(String::class.java,
                        FeatureType::class.java, GeoTarget::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        PostalAddress::class.java, String::class.java, String::class.java,
                        Accuracy::class.java, BoundingBox::class.java, Int::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the parameter order of the lookup above. In mask0 a set bit
            // tells the constructor to use that parameter's default, and the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    type ?: throw Util.missingProperty("type", "type", reader),
                    center ?: throw Util.missingProperty("center", "center", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    matchingName,
                    fullPlaceName,
                    matchingPlaceName,
                    postalAddress,
                    category,
                    countryCode,
                    accuracy,
                    bbox,
                    imxId,
                    deliveryChannelIds,
                    productLineIds,
                    clazz,
                    subclass,
                    isStandalone,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Feature?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as options. Null values are handed to the
        // writer, whose serializeNulls setting decides whether they appear in the output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        featureTypeAdapter.toJson(writer, value.type)
        writer.name("center")
        latLonAdapter.toJson(writer, value.center)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("matchingName")
        nullableStringAdapter.toJson(writer, value.matchingName)
        writer.name("fullPlaceName")
        nullableStringAdapter.toJson(writer, value.fullPlaceName)
        writer.name("matchingPlaceName")
        nullableStringAdapter.toJson(writer, value.matchingPlaceName)
        writer.name("postalAddress")
        nullablePostalAddressAdapter.toJson(writer, value.postalAddress)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("accuracy")
        nullableAccuracyAdapter.toJson(writer, value.accuracy)
        writer.name("bbox")
        nullableBboxAdapter.toJson(writer, value.bbox)
        writer.name("imxId")
        nullableIntAdapter.toJson(writer, value.imxId)
        writer.name("deliveryChannelIds")
        nullableStringAdapter.toJson(writer, value.deliveryChannelIds)
        writer.name("productLineIds")
        nullableStringAdapter.toJson(writer, value.productLineIds)
        writer.name("clazz")
        nullableStringAdapter.toJson(writer, value.clazz)
        writer.name("subclass")
        nullableStringAdapter.toJson(writer, value.subclass)
        writer.name("isStandalone")
        nullableBooleanAdapter.toJson(writer, value.isStandalone)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 29 is the exact length: 21 characters for the prefix, 7 for Feature and 1 for
        // the closing parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Feature").append(')')
        }
    }
}
