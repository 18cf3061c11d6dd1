package app.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permissions handler for location services. Supports both {@link Manifest.permission#ACCESS_COARSE_LOCATION} and
 * {@link Manifest.permission#ACCESS_FINE_LOCATION} providing access to permission checks.
 */
public abstract class LocationPermissions {

  /**
   * Checks if the user has any level of location permissions granted.
   *
   * @param context Context for this request.
   * @return True if any location permission is granted, false if neither is granted.
   */
  public static boolean hasLocationPermission(Context context) {
    // Coarse is checked first and fine is queried only when coarse is not granted, so either
    // permission alone is enough to return true.
    return hasCoarseLocationPermission(context) || hasFineLocationPermission(context);
  }

  /**
   * Checks if the user has coarse location permissions granted.
   *
   * @param context for this request.
   * @return True if coarse location permission is granted, false if not.
   */
  private static boolean hasCoarseLocationPermission(Context context) {
    return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  /**
   * Checks if the user has fine location permissions granted.
   *
   * @param context for this request.
   * @return True if fine location permission is granted, false if not.
   */
  private static boolean hasFineLocationPermission(Context context) {
    return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /**
   * A permission counts only when the check returns PERMISSION_GRANTED; every other result,
   * including denial, gives false.
   */
  private static boolean hasPermission(Context context, String permission) {
    return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
