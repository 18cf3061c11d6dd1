package app.hilt.fragment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A data class that holds the resources for the onboarding screen fragment.
 * @property pictureResId is a resource id that points to a drawable.
 * @property titleRes is a resource id that points to a String resource.
 * @property descriptionRes is a resource id that points to a String resource.
 */
data class OnBoardingViewData(
    @DrawableRes val pictureResId: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
): Parcelable
{
    // 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order must match the read order in createFromParcel. Because all three are Ints, a
    // mismatch would silently swap resource ids instead of failing.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(pictureResId)
            writeInt(titleRes)
            writeInt(descriptionRes)
        }
    }

    // Parcelable requires a static CREATOR field that restores instances from a Parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingViewData> = object : Parcelable.Creator<OnBoardingViewData> {
            override fun createFromParcel(parcel: Parcel): OnBoardingViewData {
                return OnBoardingViewData(
                    pictureResId = parcel.readInt(),
                    titleRes = parcel.readInt(),
                    descriptionRes = parcel.readInt()
                )
            }

            // Used when the framework unparcels arrays; every slot starts as null.
            override fun newArray(size: Int): Array<OnBoardingViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
