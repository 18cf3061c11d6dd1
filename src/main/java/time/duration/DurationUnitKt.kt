package time.duration

/**
 * Converts the given [value] from [sourceUnit] to [targetUnit].
 */
internal fun convertUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

/**
 * Same as convertUnit: truncates toward coarser units and saturates at the Long bounds on
 * overflow.
 */
internal fun convertUnitExact(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
