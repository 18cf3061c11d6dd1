/*
 * Reads favorites and route preferences saved by an earlier app so they can be migrated. Favorites
 * come from the private file bookmarks.json: readBookmarksFile returns its text, and loadFavorites
 * parses that text with a Moshi list adapter built once in the constructor. Route settings come
 * from the SharedPreferences passed in, and their stored vehicle index becomes a legacy
 * VehicleType that can map itself to the current type. The two loads are independent, so they can
 * be called in any order.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import android.content.Context
import android.content.SharedPreferences
import okhttp3.internal.closeQuietly
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * repository to load favorites and route settings from the old app
 */
class OldAppMigrationRepository(moshi: Moshi, private val oldSharedPreferences: SharedPreferences) {

    @JsonClass(generateAdapter = true)
    data class SpritPreiseFavorite(
        @Json(name="name") val name: String?,
        @Json(name="displayName") val displayName: String?,
        @Json(name="address") val address: SpritPreiseAddress?,
    ) {
        override fun toString(): String = "SpritPreiseFavorite(name=$name, displayName=$displayName, address=$address)"
    }

    @JsonClass(generateAdapter = true)
    data class SpritPreiseAddress(
        @Json(name="POIID") val poiId: String?,
        @Json(name="POICategory") val poiCategory: String?,
        @Json(name="Point1_X") val pointX: String?,
        @Json(name="Point1_Y") val pointY: String?,
        @Json(name="Label") val label: String?
    ) {
        /**
         * Labels values with the JSON key names rather than the property names, e.g. POIID=
         * instead of poiId=.
         */
        override fun toString(): String = "SpritPreiseAddress(POIID=$poiId, POICategory=$poiCategory, Point1_X=$pointX, Point1_Y=$pointY, Label=$label)"
    }
    
    data class RouteSettings(val vehicleType: VehicleType, val avoidMotorways: Boolean, val avoidTolls: Boolean) {

        override fun toString(): String {
            return "SpritpreiseSettings(vehicleType=$vehicleType, avoidMotorways=$avoidMotorways, avoidTolls=$avoidTolls)"
        }
    }

    /**
     * vehicle types used in the old app
     */
    enum class VehicleType {

        CAR, PEDESTRIAN, MOTORCYCLE, CARAVAN_TRAILER, MOTORHOME;

        /**
         * PEDESTRIAN and MOTORCYCLE both collapse into CAR, and the when covers every constant, so
         * each legacy type yields a current one.
         */
        fun toCurrentVehicleType(): vehicle.VehicleType = when (this) {
            CAR, PEDESTRIAN, MOTORCYCLE -> vehicle.VehicleType.CAR
            CARAVAN_TRAILER -> vehicle.VehicleType.TRAILER
            MOTORHOME -> vehicle.VehicleType.CARAVAN
        }
    }

    private val adapter: JsonAdapter<List<SpritPreiseFavorite>>
    private val listType = Types.newParameterizedType(MutableList::class.java, SpritPreiseFavorite::class.java)

    /**
     * This block runs after listType is set because initializers run in declaration order. Moving
     * it above listType would pass null to moshi.adapter.
     */
    init {

        adapter = moshi.adapter(listType)
    }

    /**
     * loads the favorites from the old app
     */
    fun loadFavorites(context: Context): List<SpritPreiseFavorite>? {
        try {
           
            val str = readBookmarksFile(context)
            // A missing file makes str null and the result null. Otherwise the whole file text is
            // parsed as a JSON array of favorites.
            return str?.let { adapter.fromJson(str) }
        } catch (fnfe: FileNotFoundException) {
            // no favorites file from the old app
        } catch(e: Exception) {
            e.printStackTrace()
            throw e
        }
        return null
    }

    /**
     * loads the route settings from the old app
     */
    fun loadRouteSettings(): RouteSettings {
        val avoidTolls = oldSharedPreferences.getBoolean("routeEntry.routeAvoidToll", false)
        val avoidMotorways = oldSharedPreferences.getBoolean("routeEntry.routeAvoidHighways", false)
        // With nothing stored, the defaults give no avoidance and index 0, which is CAR.
        val vehicleTypeI = oldSharedPreferences.getInt("routeEntry.meansOfTransport", 0)

        // The stored int is a position in VehicleType's declaration order, e.g. 3 gives
        // CARAVAN_TRAILER, so reordering the constants changes what old values load as.
        return RouteSettings(VehicleType.values()[vehicleTypeI], avoidMotorways, avoidTolls)
    }
    
    fun readBookmarksFile(context: Context): String? {
        var ins: FileInputStream? = null
        try {
            var result = ""
            ins = context.openFileInput("bookmarks.json")
            val input = BufferedReader(
                InputStreamReader(
                    ins,
                    StandardCharsets.UTF_8
                )
            )
            var line: String? = input.readLine()
            while (line != null) {
                // Lines are joined without separators, so line breaks disappear. Valid JSON never
                // needs them between tokens, so the text parses the same.
                result += line
                line = input.readLine()
            }
            return result
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // This runs on every exit, including the null return and a rethrow. If openFileInput
            // itself failed, ins is still null and the safe call skips closing.
            ins?.closeQuietly()
        }
    }
}
