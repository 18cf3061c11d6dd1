package location

import com.google.android.gms.location.Priority

/**
 * How often position updates are asked for, in milliseconds, and how exactly.
 */
enum class LocationRequestType(val interval: Long, val fastestInterval: Long, val priority: Int) {
    FAST(1000L, 500L, Priority.PRIORITY_HIGH_ACCURACY)
}
