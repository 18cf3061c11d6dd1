/*
 * Converts one feature of a geocoding response between JSON and MapBoxFeature. fromJson walks the
 * object once and routes each known key, by its position in options, to a local variable. It
 * clears that key's bit in a 13-bit mask and skips unknown keys. All thirteen properties are
 * nullable and none is required. If every key appeared, the plain constructor is used; otherwise
 * the reflective constructor is looked up once, cached, and given the values plus the mask so that
 * absent properties take defaults. toJson writes the same thirteen keys back under their JSON
 * names in the options order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.AddressInfoItem
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.MapBoxFeature
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.Properties
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeocodingService_MapBoxFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<MapBoxFeature>() {

    /**
     * Several JSON names differ from the Kotlin properties: place_type fills placeType, context
     * fills addressInfoList, text fills name, matching_text fills matchingName, center fills
     * mapBoxCenter and bbox fills mapBbox.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "place_type", "place_name", "matching_place_name", "context", "text", "matching_text", "accuracy", "address", "center", "bbox", "properties", "category")

    /**
     * One string adapter serves all eight string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "placeType")

    /**
     * Each context entry is parsed by the AddressInfoItem adapter that Moshi resolves for that
     * element type.
     */
    private val nullableListOfAddressInfoItemAdapter: JsonAdapter<List<AddressInfoItem>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, AddressInfoItem::class.java), emptySet(), "addressInfoList")

    /**
     * The boxed Double type is used because list elements are objects; center and bbox share this
     * adapter.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Double::class.javaObjectType), emptySet(), "mapBoxCenter")

    /**
     * Properties objects go to whatever adapter Moshi has for that class.
     */
    private val nullablePropertiesAdapter: JsonAdapter<Properties?> = moshi.adapter(Properties::class.java, emptySet(), "properties")

    /**
     * Holds the reflective constructor after its first lookup, so later partial objects skip the
     * reflection call.
     */
    @Volatile
    private var constructorRef: Constructor<MapBoxFeature>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeocodingService.MapBoxFeature)"
    }

    /**
     * If the same key appears twice, the later value wins; its mask bit is already cleared, so the
     * mask does not change.
     */
    override fun fromJson(reader: JsonReader): MapBoxFeature {
        reader.beginObject()
        // each property read clears its bit
        var mask = -1
        var id: String? = null
        var placeTypes: List<String>? = null
        var placeName: String? = null
        var matchingPlaceName: String? = null
        var addressInfoList: List<AddressInfoItem>? = null
        var name: String? = null
        var matchingName: String? = null
        var accuracy: String? = null
        var address: String? = null
        var mapBoxCenter: List<Double>? = null
        var mapBoundingBox: List<Double>? = null
        var properties: Properties? = null
        var category: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    placeTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    placeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    matchingPlaceName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    addressInfoList = nullableListOfAddressInfoItemAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    matchingName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    accuracy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    mapBoxCenter = nullableListOfDoubleAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    // bbox uses the same list adapter as center; it is stored as mapBoundingBox
                    // and passed on as mapBbox.
                    mapBoundingBox = nullableListOfDoubleAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    properties = nullablePropertiesAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with the low thirteen bits (0x1FFF) cleared, so all thirteen keys were
        // present.
        if (mask == -8192) {
            return MapBoxFeature(
                    id = id,
                    placeType = placeTypes,
                    placeName = placeName,
                    matchingPlaceName = matchingPlaceName,
                    addressInfoList = addressInfoList,
                    name = name,
                    matchingName = matchingName,
                    accuracy = accuracy,
                    address = address,
                    mapBoxCenter = mapBoxCenter,
                    mapBbox = mapBoundingBox,
                    properties = properties,
                    category = category
            )
        }
        // missing properties take their defaults from the synthetic constructor
        val localConstructor = constructorRef
                ?: MapBoxFeature::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        String::class.java, String::class.java, List::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, List::class.java,
                        List::class.java, Properties::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // The argument order must match the parameter list given to getDeclaredConstructor. A
        // feature with only id and center gives mask -1 and ~1 and ~0x200 = -514, leaving eleven
        // bits set for the properties that take defaults.
        return localConstructor.newInstance(id, placeTypes, placeName, matchingPlaceName, addressInfoList, name,
                matchingName, accuracy, address, mapBoxCenter, mapBoundingBox, properties, category, mask, null)

    }

    override fun toJson(writer: JsonWriter, feature: MapBoxFeature?) {
        // Null is rejected rather than written as JSON null.
        if (feature == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The nested context, center, bbox and properties values are written by the same adapters
        // that read them.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, feature.id)
        writer.name("place_type")
        nullableListOfStringAdapter.toJson(writer, feature.placeType)
        writer.name("place_name")
        nullableStringAdapter.toJson(writer, feature.placeName)
        writer.name("matching_place_name")
        nullableStringAdapter.toJson(writer, feature.matchingPlaceName)
        writer.name("context")
        nullableListOfAddressInfoItemAdapter.toJson(writer, feature.addressInfoList)
        writer.name("text")
        nullableStringAdapter.toJson(writer, feature.name)
        writer.name("matching_text")
        nullableStringAdapter.toJson(writer, feature.matchingName)
        writer.name("accuracy")
        nullableStringAdapter.toJson(writer, feature.accuracy)
        writer.name("address")
        nullableStringAdapter.toJson(writer, feature.address)
        writer.name("center")
        nullableListOfDoubleAdapter.toJson(writer, feature.mapBoxCenter)
        writer.name("bbox")
        nullableListOfDoubleAdapter.toJson(writer, feature.mapBbox)
        writer.name("properties")
        nullablePropertiesAdapter.toJson(writer, feature.properties)
        writer.name("category")
        nullableStringAdapter.toJson(writer, feature.category)
        writer.endObject()
    }
}
