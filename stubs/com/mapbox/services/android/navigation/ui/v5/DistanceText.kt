// Part of the Mapbox navigation UI stand-in (not served here): a distance as the guidance shows it,
// "<number> <unit>": metres rounded to tens below one kilometre, kilometres with the given format above.
package com.mapbox.services.android.navigation.ui.v5

import java.text.NumberFormat
import kotlin.math.roundToInt

internal object DistanceText {
    fun format(meters: Double, format: NumberFormat): String =
        if (meters < 1000) "${(meters / 10).roundToInt() * 10} m" else "${format.format(meters / 1000)} km"
}
