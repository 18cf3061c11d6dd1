package time.duration

/**
 * 5 ms becomes raw value 11: shifted left once, low bit set to mark milliseconds.
 */
internal fun durationOfMillis(normalMillis: Long): Duration =
    ((normalMillis shl 1) + 1).toDuration()

// raw values carry the unit in the lowest bit: 0 for nanoseconds, 1 for milliseconds
internal fun packWithFlag(value: Long, flag: Int): Duration {
    // For example, value 3 with flag 0 gives raw value 6.
    val rawValue = (value shl 1) + flag
    return rawValue.toDuration()
}

private fun durationOfNanos(normalNanos: Long): Duration =
    (normalNanos shl 1).toDuration()

internal fun millisToNanos(millis: Long): Long = millis * 1000000

private fun Long.toDuration(): Duration = Duration.fromRawValue(this)

fun Int.toDuration(unit: DurationUnit): Duration {
    // Int.MAX_VALUE seconds is about 2.1e18 ns, which still fits in a Long after the one-bit
    // shift.
    return if (unit <= DurationUnit.SECONDS) {
        durationOfNanos(convertUnitExact(this.toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        this.toLong().toDuration(unit)
    }
}

fun Long.toDuration(unit: DurationUnit): Duration {
    // largest nanosecond value that is stored with nanosecond precision, in the given unit
    val maxNsInUnit = convertUnitExact(
        4611686018426999999L,
        DurationUnit.NANOSECONDS,
        unit
    )
    return if (this in -maxNsInUnit..maxNsInUnit) {
        durationOfNanos(convertUnitExact(this, unit, DurationUnit.NANOSECONDS))
    } else {
        // Out-of-range values lose sub-millisecond precision and are clamped to ±(2^62 − 1) ms.
        durationOfMillis(
            convertUnit(this, unit, DurationUnit.MILLISECONDS)
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }
}
