/*
 * Holds the chosen corridor POI categories, stored as JSON under corridorPoiTypes. As a Parcelable
 * it is written as a count followed by each enum name.
 */
package de.renmeno.mobile.navigation.filter.corridor

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import galreza.MapFilterCategory
import defaults.DefaultSettings
import app.filter2.FilterOption2

@JsonClass(generateAdapter = true)
data class CorridorFilterSetting(
    @Json(name = "corridorPoiTypes")
    val selectedCorridorPoiTypes: Set<MapFilterCategory> = DefaultSettings.corridorPoiTypes(),
) : FilterOption2 {
    /**
     * This is computed once at construction and plays no part in equals, since a data class
     * compares only its constructor properties. For example, two selected categories where one
     * supports corridors with search categories [a, b] give poiTypeNames of size 2; a null
     * category list adds nothing.
     */
    private val activePoiTypes: List<MapFilterCategory> =
        selectedCorridorPoiTypes.filter { it.supportCorridorCategory }

    val poiTypeNames: Array<String> =
        activePoiTypes.flatMap { it.corridorSearchCategories.orEmpty() }.toTypedArray()

    // region Parcelable Implementation

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedCorridorPoiTypes.size)
        selectedCorridorPoiTypes.forEach { parcel.writeString(it.name) }
    }

    /**
     * Set equality ignores order, so the same categories as the default count as default.
     */
    override fun isDefault(): Boolean = this == default

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorridorFilterSetting> = object :
            Parcelable.Creator<CorridorFilterSetting> {
            override fun createFromParcel(parcel: Parcel): CorridorFilterSetting {
                val count = parcel.readInt()
                val selectedCorridorPoiTypes: Set<MapFilterCategory> =
                    LinkedHashSet<MapFilterCategory>(count).apply {
                        repeat(count) {
                            // A null name fails on !!, and an unknown name makes valueOf throw;
                            // the LinkedHashSet keeps the written order.
                            add(MapFilterCategory.valueOf(parcel.readString()!!))
                        }
                    }
                return CorridorFilterSetting(selectedCorridorPoiTypes = selectedCorridorPoiTypes)
            }

            override fun newArray(size: Int): Array<CorridorFilterSetting?> {
                return arrayOfNulls(size)
            }
        }

        val default: CorridorFilterSetting = CorridorFilterSetting()
    }

    // endregion
}
