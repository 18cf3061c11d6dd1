package de.renmeno.mobile.navigation.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class FilterOption(
        @Json(name = "name") val name: String,
        @Json(name = "keywords") val keywords: Set<String>
) : Parcelable
{
    // Locale.ROOT keeps the id the same whatever the device locale; under a Turkish locale, for
    // example, "I" would otherwise lowercase to a dotless i.
    val id = name.toLowerCase(Locale.ROOT)

    // Matches if any keyword occurs as a whole word in the value, ignoring case. Keywords are
    // matched literally. For example, "ac" matches "Type AC" but not "place". A null or blank
    // value never matches.
    fun matches(filterType: FilterType, filterable: Filterable): Boolean {
        val value = filterable.filterValue(filterType)
        return !value.isNullOrBlank()
                &&
                keywords.any {
                    ("\\b" + Regex.escape(it) + "\\b").toRegex(RegexOption.IGNORE_CASE).containsMatchIn(value)
                }
    }

    override fun describeContents() = 0

    // The count comes before the keywords so that createFromParcel knows how many strings to read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(keywords.size)
        for (keyword in keywords) parcel.writeString(keyword)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FilterOption> = object : Parcelable.Creator<FilterOption> {
            override fun createFromParcel(p: Parcel) = FilterOption(
                    name = p.readString(),
                    keywords = (0 until p.readInt()).mapTo(mutableSetOf()) { p.readString() }
            )
            override fun newArray(size: Int) = arrayOfNulls<FilterOption>(size)
        }
    }
}
