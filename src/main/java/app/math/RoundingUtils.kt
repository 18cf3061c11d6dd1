package app.math

/** Rounds the values that go into location telemetry and map insets to whole numbers. */
object RoundingUtils {
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)

    @JvmStatic
    fun roundTime(seconds: Double): Long = Math.round(seconds)
}
