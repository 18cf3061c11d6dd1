/*
 * Reads the app's version code and whether device location is enabled.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.location.LocationManagerCompat

public val Context.versionCode: Long
    get() {
        // API 33 added the PackageInfoFlags overload; older levels need the deprecated int-flags
        // call.
        val packageInfo: PackageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }
        // The compat helper returns longVersionCode on API 28 and up, else the int versionCode
        // widened to Long.
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }

public val Context.isLocationEnabled: Boolean
    get() {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
