/*
 * Reads the gas station POI filter screen's argument out of a Bundle and wraps it with equals,
 * hashCode and toString based on filterArg alone. fromBundle needs the "filterArg" key with a
 * non-null value of a Parcelable or Serializable type. It throws UnsupportedOperationException or
 * IllegalArgumentException otherwise.
 */
package app.corridor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.PoiFilterArgument
import java.io.Serializable

public class GasStationPoiFilterFragmentArgs(
  public val filterArg: PoiFilterArgument,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GasStationPoiFilterFragmentArgs) return false
    if (filterArg!= other.filterArg) return false
    return true
  }

  override fun hashCode(): Int {
    var result = filterArg.hashCode()
    return result
  }

  override fun toString(): String {
    return "GasStationPoiFilterFragmentArgs(filterArg=$filterArg)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GasStationPoiFilterFragmentArgs {
      // Set before get so Parcelable classes from this app can be unpacked.
      bundle.setClassLoader(GasStationPoiFilterFragmentArgs::class.java.classLoader)
      val __filterArg : PoiFilterArgument?
      if (bundle.containsKey("filterArg")) {
        // A type-level check, so it gives the same result on every call regardless of the bundle's
        // content.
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
      return GasStationPoiFilterFragmentArgs(__filterArg)
    }
  }
}
