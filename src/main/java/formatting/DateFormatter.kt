package formatting

import android.content.Context
import app.charging.plug.ChargingPlugType
import app.di3.StringResources
import java.text.DecimalFormatSymbols
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Formats for the screens, in the locale of the app's configuration: dates and times, prices,
 * distances, durations and country names.
 */
object DateFormatter {

    /**
     * A fuel price split for display: [primary] holds the euros and cents ("1,75"), [secondary] the
     * tenth of a cent that is shown small ("9").
     */
    class FormattedPrice(val primary: String, val secondary: String) {
        @get:JvmName("text")
        val text: String
            get() = primary + secondary

        fun getText(): String = text
    }

    fun currentLocale(context: Context): Locale =
        context.resources.configuration.locales.get(0) ?: Locale.getDefault()

    fun getLocale(context: Context): Locale = currentLocale(context)

    fun localeFor(context: Context): Locale = currentLocale(context)

    fun getLanguageCode(context: Context): String = currentLocale(context).language

    fun getCountryName(context: Context, countryCode: String): String =
        Locale("", countryCode).getDisplayCountry(currentLocale(context))

    /** A price in tenths of a cent (1759 = 1,759 €). */
    fun format(context: Context, price: Int): FormattedPrice {
        val separator = DecimalFormatSymbols.getInstance(currentLocale(context)).decimalSeparator
        val cents = price / 10
        return FormattedPrice(
            "${cents / 100}$separator${(cents % 100).toString().padStart(2, '0')}",
            (price % 10).toString()
        )
    }

    fun formatPrice(context: Context, price: Int): FormattedPrice = format(context, price)

    fun createTimeAbbrev(context: Context, price: Int): FormattedPrice = format(context, price)

    fun format(context: Context, date: ZonedDateTime): String = formatDateTime(context, date)

    fun formatDateTime(context: Context, date: ZonedDateTime): String =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(currentLocale(context)).format(date)

    fun formatDate(context: Context, date: ZonedDateTime): String =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(currentLocale(context)).format(date)

    fun formatTime(context: Context, date: ZonedDateTime): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(currentLocale(context)).format(date)

    /** A duration: "45 min", "1 h 5 min", "2 h". */
    fun formatTime(context: Context, minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0 -> "$rest min"
            rest == 0 -> "$hours h"
            else -> "$hours h $rest min"
        }
    }

    /** A distance in metres, rounded to 100 m from 1 km on. */
    fun roundDistance(meters: Long): Long =
        if (meters < 1000) meters else (meters / 100.0).roundToLong() * 100

    /** "350 m" below 1 km, "1,2 km" (one decimal) below 10 km, "12 km" from there. */
    fun formatDistance(context: Context, meters: Long): String {
        val locale = currentLocale(context)
        val rounded = roundDistance(meters)
        return when {
            rounded < 1000 -> "$rounded m"
            rounded < 10_000 -> String.format(locale, "%.1f km", rounded / 1000.0)
            else -> "${(rounded / 1000.0).roundToLong()} km"
        }
    }

    fun formatPlugText(context: Context, plugType: ChargingPlugType, availability: Int): String =
        context.getString(StringResources.charging_list_plug_count_format, availability, context.getString(plugType.stringRes))
}
