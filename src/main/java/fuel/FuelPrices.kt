package fuel

import android.os.Parcel
import android.os.Parcelable
import app.openinghours.OpeningPeriod
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay

/**
 * The opening hours of a gas station as its price record gives them: one text per weekday and
 * for holidays (e.g. "06:00-22:00"), null where the record has none.
 */
data class FuelPrices(
    val monday: String?,
    val tuesday: String?,
    val wednesday: String?,
    val thursday: String?,
    val friday: String?,
    val saturday: String?,
    val sunday: String?,
    val holiday: String?,
) : Parcelable {

    /** The days that have hours, Monday first and holidays last. */
    val openingHours: List<OpeningPeriod>
        get() = listOf(
            OpeningHourDay.MONDAY to monday,
            OpeningHourDay.TUESDAY to tuesday,
            OpeningHourDay.WEDNESDAY to wednesday,
            OpeningHourDay.THURSDAY to thursday,
            OpeningHourDay.FRIDAY to friday,
            OpeningHourDay.SATURDAY to saturday,
            OpeningHourDay.SUNDAY to sunday,
            OpeningHourDay.HOLIDAY to holiday,
        ).mapNotNull { (day, text) -> text?.let { OpeningPeriod(day, it) } }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday, holiday).forEach(out::writeString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FuelPrices> {
            override fun createFromParcel(parcel: Parcel) = FuelPrices(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            )

            override fun newArray(size: Int): Array<FuelPrices?> = arrayOfNulls(size)
        }
    }
}
