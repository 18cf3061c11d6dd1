/*
 * Turns a Bundle back into the argument object for the charging station POI filter screen.
 * fromBundle reads only the "filterArg" key and throws if the key is missing, the value is null,
 * or PoiFilterArgument is neither Parcelable nor Serializable. A present, non-null value is cast
 * and wrapped. Two instances are equal exactly when their filterArg values are equal.
 */
package app.corridor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.PoiFilterArgument
import java.io.Serializable

public class ChargingStationPoiFilterFragmentArgs(
  public val filterArg: PoiFilterArgument,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChargingStationPoiFilterFragmentArgs) return false
    if (filterArg!= other.filterArg) return false
    return true
  }

  override fun hashCode(): Int {
    var result = filterArg.hashCode()
    return result
  }

  override fun toString(): String {
    return "ChargingStationPoiFilterFragmentArgs(filterArg=$filterArg)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChargingStationPoiFilterFragmentArgs {
      // The class loader must be set before get so custom Parcelable types inside the Bundle can
      // be resolved.
      bundle.setClassLoader(ChargingStationPoiFilterFragmentArgs::class.java.classLoader)
      val __filterArg : PoiFilterArgument?
      if (bundle.containsKey("filterArg")) {
        // Depends only on the class of PoiFilterArgument, so it gives the same result on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(PoiFilterArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
          __filterArg = bundle.get("filterArg") as PoiFilterArgument?
        } else {
          throw UnsupportedOperationException(PoiFilterArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filterArg == null) {
          throw IllegalArgumentException("Argument \"filterArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filterArg\" is missing and does not have an android:defaultValue")
      }
      return ChargingStationPoiFilterFragmentArgs(__filterArg)
    }
  }
}
