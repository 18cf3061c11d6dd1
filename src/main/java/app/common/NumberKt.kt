package app.common

import kotlin.math.roundToLong

/** Rounds to the nearest multiple of [step], e.g. 3.3 to 3.5 with a step of 0.5. */
fun Double.roundToStep(step: Double): Double = (this / step).roundToLong() * step
