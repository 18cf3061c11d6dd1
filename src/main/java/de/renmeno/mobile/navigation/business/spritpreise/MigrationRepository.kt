/*
 * Reads saved fuel price favorites, fuel filters and route settings from a PreferenceStore and
 * from a JSON file in the app's private storage. loadFavorites gets the raw file text from
 * readBookmarksFile and parses it with listAdapter, a Moshi adapter for a list of
 * SpritPreiseFavorite that the constructor builds. loadFuelFilters and loadSettings only read
 * preference keys and turn them into FuelType and VehicleType values. The methods share only the
 * adapter and the store, so no call order is required.
 */
package de.renmeno.mobile.navigation.business.spritpreise

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fuel.FuelType
import de.renmeno.mobile.navigation.util.preferences.PreferenceStore
import okhttp3.internal.closeQuietly
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType
import java.nio.charset.StandardCharsets

class MigrationRepository(moshi: Moshi, private val oldSharedPreferences : PreferenceStore){

    companion object {
        /**
         * Name relative to the app's internal files directory, which is where
         * Context.openFileInput looks.
         */
        private const val BOOKMARKS_FILE_NAME = "bookmarks.json"
    }

    /**
     * Every property is nullable, so a key missing from the file leaves that property null instead
     * of failing the parse.
     */
    @JsonClass(generateAdapter = true)
    data class SpritPreiseFavorite(
        @Json(name = "name") val name: String?,
        @Json(name = "displayName") val displayName: String?,
        @Json(name = "address") val address: SpritPreiseAddress?
    )

    @JsonClass(generateAdapter = true)
    data class SpritPreiseAddress (
        @Json(name = "POIID") val poiId: String?,
        @Json(name = "POICategory") val poiCategory: String?,
        @Json(name = "Point1_X") val pointX: String?,
        @Json(name = "Point1_Y") val pointY: String?,
        @Json(name = "Label") val label: String?
    )

    /**
     * Holds three values, with equals, hashCode and toString written by hand over all three
     * fields.
     */
    class SpritPreiseSettings(
        val vehicleType: VehicleType,
        val avoidMotorways: Boolean,
        val avoidTolls: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpritPreiseSettings) return false
            if (vehicleType != other.vehicleType) return false
            if (avoidMotorways != other.avoidMotorways) return false
            return avoidTolls == other.avoidTolls
        }

        override fun hashCode(): Int {
            var result = vehicleType.hashCode()
            // Multiplying by 31 before each addition makes field order matter. For example, a
            // vehicle hash h with avoidMotorways true and avoidTolls false gives (31h + 1) * 31.
            result = 31 * result + (if (avoidMotorways) 1 else 0)
            result = 31 * result + (if (avoidTolls) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "SpritpreiseSettings(vehicleType=$vehicleType, avoidMotorways=$avoidMotorways, avoidTolls=$avoidTolls)"
        }

    }

    enum class VehicleType {
        CAR,
        PEDESTRIAN,
        MOTORCYCLE,
        CARAVAN_TRAILER,
        MOTORHOME;

        /**
         * CAR, PEDESTRIAN and MOTORCYCLE all map to vehicle.VehicleType.CAR, so that difference is
         * lost after the mapping.
         */
        fun toRouteVehicleClass() = when (this) {
            CAR -> vehicle.VehicleType.CAR
            PEDESTRIAN -> vehicle.VehicleType.CAR
            MOTORCYCLE -> vehicle.VehicleType.CAR
            CARAVAN_TRAILER -> vehicle.VehicleType.TRAILER
            MOTORHOME -> vehicle.VehicleType.CARAVAN
        }
    }

    /**
     * A runtime type token is needed because a plain List class literal loses its element type to
     * erasure, and Moshi needs that type to choose the element adapter.
     */
    private var listType: ParameterizedType = Types.newParameterizedType(List::class.java, SpritPreiseFavorite::class.java)
    /**
     * The setter is private, so callers can use the adapter but cannot replace it.
     */
    var listAdapter: JsonAdapter<List<SpritPreiseFavorite>> = moshi.adapter<List<SpritPreiseFavorite>>(listType)
        private set

    /**
     * Loads the fuel filters from the old preferences.
     *
     * @return The list of fuel filters
     */
    fun loadFuelFilters(): List<FuelType> {
        // Each key is checked in turn and adds one entry when its value is true. Absent keys count
        // as false, so an empty store gives an empty list.
        return ArrayList<FuelType>().apply {
            if (oldSharedPreferences.getBoolean("poi_bpd_1", false))
                add(FuelType.SUPER_E10)
            if (oldSharedPreferences.getBoolean("poi_bpd_2", false))
                add(FuelType.SUPER_E10)
            if (oldSharedPreferences.getBoolean("poi_bpd_4", false))
                add(FuelType.DIESEL)
            if (oldSharedPreferences.getBoolean("poi_ERDGAS", false))
                add(FuelType.ERDGAS)
            if (oldSharedPreferences.getBoolean("poi_AUTOGAS", false))
                add(FuelType.AUTOGAS)
        }
    }

    /**
     * Loads the list of [SpritPreiseFavorite] from the json file.
     *
     * @param context The application context
     * @return The list of [SpritPreiseFavorite]
     */
    @Throws(IOException::class)
    fun loadFavorites(context: Context): List<SpritPreiseFavorite>? {
        // A missing file gives null from readBookmarksFile, and then parsing is skipped. An empty
        // or malformed file makes the parser throw; that exception is printed and rethrown to the
        // caller.
        return try {
            readBookmarksFile(context)?.let {
                listAdapter.fromJson(it)
            }
        } catch (ex: FileNotFoundException) {
            null
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }

    /**
     * Reads the content of the json file.
     *
     * @param context The application context
     * @return The file content, or null if the file does not exist
     */
    @Throws(IOException::class)
    fun readBookmarksFile(context: Context): String? {
        // Declared outside the try block so the finally block can close the stream even when
        // reading fails part way.
        var fis: FileInputStream? = null
        return try {
            fis = context.openFileInput(BOOKMARKS_FILE_NAME)
            val isr = InputStreamReader(fis, StandardCharsets.UTF_8)
            val bufferedReader = BufferedReader(isr)
            var fileText = ""
            // Lines are joined with no separator, so "[\n{...}\n]" becomes "[{...}]". JSON does
            // not need whitespace between tokens, so the text still parses.
            while (true) {
                val line = bufferedReader.readLine() ?: break
                fileText += line
            }
            fileText
        } catch (ex: FileNotFoundException) {
            null
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        } finally {
            // Closing the underlying file stream frees the file handle. The reader wrappers hold
            // no other resource.
            fis?.closeQuietly()
        }
    }

    /**
     * Loads the travel settings from the preference store.
     *
     * @return The travel settings
     */
    fun loadSettings(): SpritPreiseSettings {
        // Preference keys
        val routeAvoidToll = "routeEntry.routeAvoidToll"
        val routeAvoidHighways = "routeEntry.routeAvoidHighways"
        val meansOfTransport = "routeEntry.meansOfTransport"

        // Read values
        val avoidToll = oldSharedPreferences.getBoolean(routeAvoidToll, false)
        val avoidHighways = oldSharedPreferences.getBoolean(routeAvoidHighways, false)
        // The stored int is read as a VehicleType ordinal, and it defaults to CAR.ordinal, which
        // is 0.
        val meansOfTransportIndex = oldSharedPreferences.getInt(meansOfTransport, VehicleType.CAR.ordinal)

        // The ordinal picks the enum constant, so a stored 3 gives CARAVAN_TRAILER. Any value
        // outside 0..4 throws ArrayIndexOutOfBoundsException. The highways flag is passed before
        // the tolls flag to match the constructor order avoidMotorways, avoidTolls.
        return SpritPreiseSettings(VehicleType.values()[meansOfTransportIndex], avoidHighways, avoidToll)
    }
}
