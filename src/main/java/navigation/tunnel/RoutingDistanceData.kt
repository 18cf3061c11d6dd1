/*
 * Holds a routed distance and travel time that Android can pass through a Parcel, written and read
 * by hand.
 */
package navigation.tunnel

import android.os.Parcel
import android.os.Parcelable

data class RoutingDistanceData(
	val distanceInMeter: Double,
	val timeInMin: Int,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order (double, then int) must match the read order in createFromParcel, or fields
	 * are read from the wrong bytes.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeDouble(distanceInMeter)
		out.writeInt(timeInMin)
	}

	class Creator : Parcelable.Creator<RoutingDistanceData> {
		override fun createFromParcel(parcel: Parcel): RoutingDistanceData {
			return RoutingDistanceData(
				parcel.readDouble(),
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<RoutingDistanceData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * JvmField makes CREATOR a static Java field, which the Parcelable mechanism requires.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<RoutingDistanceData> = Creator()
	}
}
