package app.platform

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import location.FusedLocationProvider
import location.LocationManagerProvider
import location.ServiceProvider

class PlayServicesSelector {

    /**
     * Creates an instance of service provider
     * that fits to GMS availability. When GMS is
     * not available, the other provider is returned.
     */
    fun createServiceProvider(app: Application): ServiceProvider {
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(app)
        // Every status other than SUCCESS falls back to LocationManagerProvider, including
        // statuses where Play Services exist but need updating, and no resolution is attempted.
        return when (status) {
            ConnectionResult.SUCCESS -> {
                FusedLocationProvider(app)
            }
            else -> {
                LocationManagerProvider(app)
            }
        }
    }
}
