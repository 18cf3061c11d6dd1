package geomath

import kotlin.math.abs

/** True when the two values differ by no more than [tolerance]. */
fun Double.approxEquals(other: Double, tolerance: Double): Boolean = abs(this - other) <= tolerance

fun Double.toRadians(): Double = Math.toRadians(this)

fun Double.toDegrees(): Double = Math.toDegrees(this)
