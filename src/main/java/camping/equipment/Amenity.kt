/*
 * Lists the camping site amenities that a detail screen can show, each with a display text and an
 * icon resource. The `@Json` names are the strings Moshi reads and writes for each constant,
 * instead of the Kotlin names. For Android parcels the constant name is written as a string and
 * restored with `valueOf`. The `id` is taken from the declaration order.
 */
package camping.equipment

import android.os.Parcel
import android.os.Parcelable
import app.bridge.DrawableIds
import app.resources.DrawableResources
import app.resources.StringResources
import com.squareup.moshi.Json
import ui.text.TextHolder
import ui.text.TextHolders

enum class Amenity(
    val uiText: TextHolder,
    val iconRes: Int
) : Parcelable {
    @Json(name = "wifi") HasWifi(
        TextHolders.resText(StringResources.camping_detail_equipment_wifiAvailable_title),
        DrawableResources.ic_wifi_black_secondary
    ),
    @Json(name = "beach") IsCloseToBeach(
        TextHolders.resText(StringResources.camping_detail_equipment_nearBeach_title),
        DrawableResources.ic_beach_black_secondary
    ),
    @Json(name = "pool") HasPool(
        TextHolders.resText(StringResources.camping_detail_equipment_swimmingPoolAvailable_title),
        DrawableResources.ic_waters_black_secondary
    ),
    @Json(name = "pets") PetsAreAllowed(
        TextHolders.resText(StringResources.camping_detail_equipment_petsAllowed_title),
        DrawableResources.ic_dog_black_secondary
    ),
    @Json(name = "restaurant") HasRestaurant(
        TextHolders.resText(StringResources.camping_detail_equipment_restaurantAvailable_title),
        DrawableResources.ic_restaurant_black_secondary
    ),
    @Json(name = "bread") HasBreadService(
        TextHolders.resText(StringResources.camping_detail_equipment_breadServiceAvailable_title),
        DrawableResources.ic_bread_black_secondary
    ),
    @Json(name = "shopping") HasShoppingOpportunity(
        TextHolders.resText(StringResources.camping_detail_equipment_shoppingAvailable_title),
        DrawableResources.ic_shopping_black_secondary
    ),
    @Json(name = "childActivities") HasChildActivities(
        TextHolders.resText(StringResources.camping_detail_equipment_activitiesForChildren_title),
        DrawableResources.ic_playground_black_secondary
    ),
    @Json(name = "discount") HasDiscountForMembers(
        TextHolders.resText(StringResources.camping_detail_equipment_campcard_title),
        DrawableIds.ic_membership_black_secondary
    );

    /**
     * Ordinal as text, so `HasWifi` is "0" and `HasDiscountForMembers` is "8"; reordering or
     * inserting constants changes these ids.
     */
    val id = ordinal.toString()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the Kotlin constant name, not the JSON name, so `CREATOR` can restore it with
     * `valueOf`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Amenity> = object : Parcelable.Creator<Amenity> {
            override fun createFromParcel(parcel: Parcel): Amenity {
                // `valueOf` throws `IllegalArgumentException` for a name no constant has, and `!!`
                // throws if the string is null.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Amenity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
