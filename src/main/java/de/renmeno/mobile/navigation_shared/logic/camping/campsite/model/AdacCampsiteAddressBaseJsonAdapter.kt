/*
 * Converts AdacCampsiteAddressBase to and from a flat JSON object with Moshi, covering fourteen
 * optional rating, capacity and amenity properties. Reading records in a bitmask which of the
 * fourteen keys appeared. When all of them are present, the primary constructor is called
 * directly. Otherwise a constructor found by reflection receives the mask and fills in the class's
 * own defaults for the missing ones; that constructor is looked up once and cached in a volatile
 * field that later reads share. Writing emits every property under the same JSON names and rejects
 * a null root value.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps one adapter per value type and reuses it for every field of that type, so the supplied
 * Moshi instance must be able to provide boxed Int, Double and Boolean adapters.
 */
class AdacCampsiteAddressBaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdacCampsiteAddressBase>() {

    /**
     * Stays null until the first read that lacks at least one key. It is volatile so that a
     * constructor stored by one thread is seen by the others; threads racing on the first lookup
     * may each do the reflective search once.
     */
    @Volatile
    private var cachedConstructor: Constructor<AdacCampsiteAddressBase>? = null
    
    /**
     * A name's index here is both its case number in fromJson and its bit position in the mask, so
     * reordering or inserting a name means changing the when branches and the bit values to match.
     * selectName matches keys against this prebuilt table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("numberOfRatings",
            "rating",
            "adacClassification",
            "numberOfParkingSpaces",
            "numberOfMobileHomes",
            "wifiAvailable",
            "nearBeach",
            "swimmingPoolAvailable",
            "petsAllowed",
            "restaurantAvailable",
            "breadServiceAvailable",
            "shoppingAvailable",
            "activitiesForChildren",
            "campcard")

    /**
     * Using the boxed javaObjectType makes the adapter nullable, so a JSON null yields null rather
     * than an error. This one instance serves all three Int fields.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "numOfRatings")
    /**
     * Shared by the rating and the classification field.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(),
        "userRating")
    /**
     * Shared by all nine amenity flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "wifiAvailable")

    /**
     * An explicit JSON null still counts as present: its bit is cleared and null is passed,
     * overriding any default. Only a missing key keeps its bit set. A repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): AdacCampsiteAddressBase {
        var numOfRatings: Int? = null
        var userRating: Double? = null
        var adacClassificationRating: Double? = null
        var numOfParkingSpaces: Int? = null
        var numOfMobileHomes: Int? = null
        var wifiAvailable: Boolean? = null
        var nearBeach: Boolean? = null
        var swimmingPoolAvailable: Boolean? = null
        var petsAllowed: Boolean? = null
        var restaurantAvailable: Boolean? = null
        var breadServiceAvailable: Boolean? = null
        var shoppingAvailable: Boolean? = null
        var activitiesForChildren: Boolean? = null
        var campcard: Boolean? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed along with its value, so extra fields in the
                    // payload are ignored rather than breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    numOfRatings = intAdapter.fromJson(reader)
                    // Clearing bit 0 marks the first property as supplied; cases 1 to 13 clear
                    // bits 1 to 13 the same way, using the powers of two 2 through 8192.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userRating = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    adacClassificationRating = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 ->  {
                    numOfParkingSpaces = intAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    numOfMobileHomes = intAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    wifiAvailable = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    nearBeach = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    swimmingPoolAvailable = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    petsAllowed = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    restaurantAvailable = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    breadServiceAvailable = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    shoppingAvailable = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    activitiesForChildren = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    campcard = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
            }
        }
        reader.endObject()

        // -16384 is -1 with bits 0 to 13 cleared, which means every key was seen. For example, if
        // only campcard is missing, the mask ends at -8192 with bit 13 still set, and the
        // reflective branch runs.
        if (mask0 == -16384) {
            return AdacCampsiteAddressBase(numOfRatings,
                userRating,
                adacClassificationRating,
                numOfParkingSpaces,
                numOfMobileHomes,
                wifiAvailable,
                nearBeach,
                swimmingPoolAvailable,
                petsAllowed,
                restaurantAvailable,
                breadServiceAvailable,
                shoppingAvailable,
                activitiesForChildren,
                campcard)
        } else {
            // Reads the volatile field once into a local, so the null check and the later use see
            // the same reference.
            var constructorRef = cachedConstructor
            if (constructorRef == null) {
                // Looks up Kotlin's synthetic default-arguments constructor. Its parameters are
                // the fourteen boxed types, then the Int bitmask, then Moshi's marker type; all of
                // these must match the class's constructor exactly, or the lookup throws.
                constructorRef =
                    AdacCampsiteAddressBase::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = constructorRef
            }
            // The bitmask tells the constructor which arguments to replace with defaults. The null
            // values still held for absent keys are ignored, and the trailing null fills the
            // marker parameter.
            return constructorRef.newInstance(numOfRatings,
                userRating,
                adacClassificationRating,
                numOfParkingSpaces,
                numOfMobileHomes,
                wifiAvailable,
                nearBeach,
                swimmingPoolAvailable,
                petsAllowed,
                restaurantAvailable,
                breadServiceAvailable,
                shoppingAvailable,
                activitiesForChildren,
                campcard,
                mask0,
                null)
        }
    }

    /**
     * Uses the same names and order as the options table, so output read back through fromJson
     * reaches every case and produces the all-present mask.
     */
    fun writeCampsiteAddress(writer: JsonWriter, base: AdacCampsiteAddressBase?) {
        var localWriter = writer
        // A null root is rejected instead of being written as JSON null; wrapping the adapter with
        // nullSafe() handles null before this point is reached.
        if (base == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            localWriter.beginObject()
            localWriter.name("numberOfRatings")
            this.intAdapter.toJson(localWriter, base.numOfRatings)
            localWriter.name("rating")
            this.doubleAdapter.toJson(localWriter, base.userRating)
            localWriter.name("adacClassification")
            this.doubleAdapter.toJson(localWriter, base.adacClassificationRating)
            localWriter.name("numberOfParkingSpaces")
            this.intAdapter.toJson(localWriter, base.numOfParkingSpaces)
            localWriter.name("numberOfMobileHomes")
            this.intAdapter.toJson(localWriter, base.numOfMobileHomes)
            localWriter.name("wifiAvailable")
            this.booleanAdapter.toJson(localWriter, base.wifiAvailable)
            localWriter.name("nearBeach")
            this.booleanAdapter.toJson(localWriter, base.nearBeach)
            localWriter.name("swimmingPoolAvailable")
            this.booleanAdapter.toJson(localWriter, base.swimmingPoolAvailable)
            localWriter.name("petsAllowed")
            this.booleanAdapter.toJson(localWriter, base.petsAllowed)
            localWriter.name("restaurantAvailable")
            this.booleanAdapter.toJson(localWriter, base.restaurantAvailable)
            localWriter.name("breadServiceAvailable")
            this.booleanAdapter.toJson(localWriter, base.breadServiceAvailable)
            localWriter.name("shoppingAvailable")
            this.booleanAdapter.toJson(localWriter, base.shoppingAvailable)
            localWriter.name("activitiesForChildren")
            this.booleanAdapter.toJson(localWriter, base.activitiesForChildren)
            localWriter.name("campcard")
            this.booleanAdapter.toJson(localWriter, base.campcard)
            localWriter.endObject()
        }
    }

    /**
     * Delegates so the same write logic can also be called directly through writeCampsiteAddress.
     */
    override fun toJson(writer: JsonWriter, value: AdacCampsiteAddressBase?) {
        writeCampsiteAddress(writer, value)
    }
    
    /**
     * The builder's capacity of 45 is only an initial size. The result is
     * GeneratedJsonAdapter(AdacCampsiteAddressBase).
     */
    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("AdacCampsiteAddressBase").append(')').toString()
    }
}
