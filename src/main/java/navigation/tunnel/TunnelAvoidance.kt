package navigation.tunnel

import android.content.Context
import app.resources.StringResources
import kotlin.math.abs

/**
 * Available tunnel avoidance preference options.
 *
 * @param messageId String resource ID for displaying the option label
 * @param lengthMeters Minimum tunnel length threshold in meters, or null for OFF
 * @param key Key identifying the option
 */
enum class TunnelAvoidance(
    private val messageId: Int,
    val lengthMeters: Double?,
    val key: String
) {
    OFF(
        StringResources.tunnel_options_off,
        null,
        "off"
    ),
    VERY_LONG(
        StringResources.tunnel_options_greaterThan_format,
        5_000.0,
        "5000_m"
    ),
    LONG(
        StringResources.tunnel_options_greaterThan_format,
        1_000.0,
        "1000_m"
    ),
    SHORT(
        StringResources.tunnel_options_greaterThan_format,
        500.0,
        "500_m"
    ),
    AVOID_ALL(
        StringResources.tunnel_options_avoidAll,
        20.0,
        "all"
    );

    /** Formats the display label with the threshold value if applicable. */
    fun formatLabel(context: Context): String {
        // The threshold is truncated to Int (5000.0 gives 5000). OFF passes null.
        return context.getString(messageId, lengthMeters?.toInt())
    }

    companion object {
        /**
         * Finds the closest matching TunnelAvoidance for a given length value.
         * Options without a threshold count as 100000 meters.
         *
         * @param lengthMeters The target length in meters to match
         * @return The closest TunnelAvoidance, or OFF if lengthMeters is null
         */
        fun findClosest(lengthMeters: Int?): TunnelAvoidance {
            if (lengthMeters == null) return OFF

            // On a tie the earlier entry wins, so 750 (250 from both SHORT and LONG) gives LONG.
            // Anything from 52,500 up gives OFF.
            return entries.minBy {
                // OFF has no threshold, so it counts as 100000 here. Example: 700 is 200 from
                // SHORT and 300 from LONG, so SHORT is returned.
                abs(lengthMeters - (it.lengthMeters ?: 100_000.0))
            }
        }

        /**
         * Finds an exact matching TunnelAvoidance for a given length value.
         *
         * @param lengthMeters The length in meters to match
         * @return The matching TunnelAvoidance, or null if not found
         */
        fun fromLengthMeters(lengthMeters: Double?): TunnelAvoidance? {
            // Exact Double equality: a null input matches OFF, and 500.0 matches SHORT, but 499.9
            // matches nothing.
            return entries.find { it.lengthMeters == lengthMeters }
        }
    }
}
