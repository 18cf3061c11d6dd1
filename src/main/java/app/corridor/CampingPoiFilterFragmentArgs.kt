/*
 * Rebuilds the camping POI filter screen's navigation argument from a Bundle and gives it value
 * semantics. fromBundle returns an instance only when the "filterArg" key is present,
 * PoiFilterArgument is Parcelable or Serializable, and the stored value is non-null. Every other
 * case throws. Equality, hash and string form all rest on that one field.
 */
package app.corridor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.PoiFilterArgument
import java.io.Serializable

public class CampingPoiFilterFragmentArgs(
  public val filterArg: PoiFilterArgument,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CampingPoiFilterFragmentArgs) return false
    if (filterArg!= other.filterArg) return false
    return true
  }

  override fun hashCode(): Int {
    var result = filterArg.hashCode()
    return result
  }

  override fun toString(): String {
    return "CampingPoiFilterFragmentArgs(filterArg=$filterArg)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CampingPoiFilterFragmentArgs {
      // Setting the class loader first lets the Bundle unpack this app's Parcelable classes when
      // get is called below.
      bundle.setClassLoader(CampingPoiFilterFragmentArgs::class.java.classLoader)
      val __filterArg : PoiFilterArgument?
      if (bundle.containsKey("filterArg")) {
        // The check is on the declared type, not the stored value, so every call has the same
        // outcome.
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
      return CampingPoiFilterFragmentArgs(__filterArg)
    }
  }
}
