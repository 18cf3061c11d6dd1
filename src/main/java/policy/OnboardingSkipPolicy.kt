package policy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import location.LocationAccuracy

/**
 * What the device grants for location: the permitted accuracy and whether location is switched on.
 * The onboarding skips its permission step when a location permission is already granted.
 */
object OnboardingSkipPolicy {

    fun shouldSkip(context: Context) = locationAccuracy(context) != null

    /** PRECISE with the fine permission, APPROXIMATE with only the coarse one, else null. */
    fun locationAccuracy(context: Context): LocationAccuracy? = when {
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) -> LocationAccuracy.PRECISE
        granted(context, Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationAccuracy.APPROXIMATE
        else -> null
    }

    /** The permitted accuracy while location is switched on, else null. */
    fun grantedAccuracy(context: Context): LocationAccuracy? =
        locationAccuracy(context)?.takeIf { isLocationAccuracyAvailable(context) }

    fun isLocationAccuracyAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** A precise location needs the fine permission; an approximate one either permission. */
    fun hasAccuracy(context: Context, accuracy: LocationAccuracy): Boolean = when (accuracy) {
        LocationAccuracy.PRECISE -> locationAccuracy(context) == LocationAccuracy.PRECISE
        LocationAccuracy.APPROXIMATE -> locationAccuracy(context) != null
    }

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
