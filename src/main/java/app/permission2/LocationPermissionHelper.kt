package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import async.state.ActivityCallbacks
import io.reactivex.rxjava3.subjects.BehaviorSubject
import location.LocationAccuracy
import policy.OnboardingSkipPolicy
import app.di3.StringResources
import storage.KeyValueStore
import storage.getBoolean

/**
 * Helper class for handling location permissions and settings.
 * Manages location permission requests, status checking, and user preferences.
 */
class LocationPermissionHelper(
    private val context: Activity,
    private val permissionDelegate: PermissionRequester,
    private val sharedPreferences: KeyValueStore
) {

    private var locationListener: ActivityCallbacks? = null
    /**
     * A BehaviorSubject hands its latest state to each new subscriber. The starting state is read
     * once, when the helper is built.
     */
    private val stateSubject = BehaviorSubject.createDefault(LocationPermissionState(locationAccuracy, isLocationAccuracyAvailable))
    /**
     * Only a repeat of the last state is dropped; a state that comes back later is sent again.
     */
    val locationState = stateSubject.hide().distinctUntilChanged()

    // Constants
    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private val COARSE_LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    val locationAccuracy: LocationAccuracy?
        get() = OnboardingSkipPolicy.locationAccuracy(context)

    /**
     * Returns the accuracy that can be used right now, or null if location can't be used yet.
     */
    val grantedAccuracy: LocationAccuracy?
        get() = OnboardingSkipPolicy.grantedAccuracy(context)

    /**
     * Checks that the given accuracy is granted and location services are enabled
     */
    fun isAccuracyGranted(accuracy: LocationAccuracy = LocationAccuracy.APPROXIMATE): Boolean =
        hasAccuracy(accuracy) && isLocationAccuracyAvailable

    /**
     * Checks if location permission has been previously requested
     * @return true if location permission has been requested before
     */
    val isLocationPermissionRequested: Boolean
        get() = sharedPreferences.getBoolean(
            "REQUESTED_LOCATION_PERMISSION",
            false
        )

    /**
     * Checks if the user has requested a location accuracy upgrade
     * @return true if accuracy upgrade has been requested
     */
    private val isAccuracyUpgradeRequested: Boolean
        get() = sharedPreferences.getBoolean(
            "REQUESTED_LOCATION_ACCURACY_UPGRADE",
            false
        )

    /**
     * Checks if location services are enabled on device
     * @return true if location services are enabled
     */
    private val isLocationAccuracyAvailable: Boolean
        get() = OnboardingSkipPolicy.isLocationAccuracyAvailable(context)

    /**
     * Determines if an accuracy upgrade was already requested and no rationale can be shown anymore
     * @return true if the precise location has to be granted through the settings
     */
    val isPreciseUpgradeNeeded: Boolean
        get() = isAccuracyUpgradeRequested && !shouldShowRequestPermissionRationale

    /**
     * Checks if rationale should be shown for location permission
     * @return true if rationale should be displayed
     */
    private val shouldShowRequestPermissionRationale: Boolean
        get() = LOCATION_PERMISSIONS.any { permission ->
            ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
        }

    /**
     * Checks if location permission was requested before and no rationale can be shown anymore
     * @return true if location rationale is required
     */
    val isRationaleRequired: Boolean
        get() = isLocationPermissionRequested && !shouldShowRequestPermissionRationale

    /**
     * Each result path calls this before its callback, so observers see the new state no later
     * than the caller does.
     */
    fun refreshLocationState() {
        stateSubject.onNext(LocationPermissionState(locationAccuracy, isLocationAccuracyAvailable))
    }

    /**
     * Initiates the location permission request process
     * @param resolveIfNotYetUsed If true, an explanatory dialog is shown before the user is sent on
     * @param callback Callback to handle the permission request result
     */
    fun checkLocationPermission(
        resolveIfNotYetUsed: Boolean = true,
        callback: (LocationPermissionResult) -> Unit
    ) {
        val hasLocationAccuracy = grantedAccuracy
        val hasLocationEnabled = locationAccuracy

        // Order matters. Usable accuracy wins first. A non-null locationAccuracy without a granted
        // accuracy goes to the location-services path. A permission that was already requested and
        // can no longer show a rationale goes to the explanatory dialog, because the system prompt
        // will not appear again. Every other case asks the system.
        when {
            hasLocationAccuracy != null -> {
                refreshLocationState()
                callback(LocationPermissionResult(PermissionStatus.PERMISSION_GRANTED, hasLocationAccuracy))
            }

            hasLocationEnabled != null -> handleLocationServicesDisabled(resolveIfNotYetUsed, callback)
            isLocationPermissionRequested && !shouldShowRequestPermissionRationale -> {
                showLocationPermissionDialog(resolveIfNotYetUsed, callback)
            }
            else -> {
                requestLocationPermission(resolveIfNotYetUsed, callback)
            }
        }
    }

    /**
     * Requests location permission from the user
     * Handles the result based on the current permission and location state
     * @param resolveIfNotYetUsed Whether to show an explanatory dialog if location services are disabled
     * @param callback Callback to handle the permission request result
     */
    private fun requestLocationPermission(
        resolveIfNotYetUsed: Boolean,
        callback: (LocationPermissionResult) -> Unit
    ) {
        permissionDelegate.requestPermissionGroups(
            arrayOf(PermissionGroup.storageGroup)
        ) { results ->
            val hasPermission = results.storageGroupLazy.any { it.isGranted }

            if (hasPermission) {
                val hasLocationEnabled = grantedAccuracy
                // The permission can be granted while grantedAccuracy is still null. That case
                // goes to the location-services path instead of reporting a grant.
                if (hasLocationEnabled != null) {
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_GRANTED, hasLocationEnabled))
                } else {
                    handleLocationServicesDisabled(resolveIfNotYetUsed, callback)
                }
            } else {
                // After a denial, a rationale that can still be shown means the system may ask
                // again. Without one, further runtime requests will not prompt.
                val status = if (shouldShowRequestPermissionRationale) {
                    PermissionStatus.PERMISSION_DENIED
                } else {
                    PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS
                }
                refreshLocationState()
                callback(LocationPermissionResult(status))
            }
        }

        // This runs right after the request is issued, whatever its outcome. Later calls then read
        // the permission as already requested.
        sharedPreferences.put("REQUESTED_LOCATION_PERMISSION" to true)
    }

    /**
     * Shows a dialog to handle location services being disabled
     * @param resolveIfNotYetUsed Whether to show the dialog before opening the settings
     * @param callback Callback to handle the dialog result
     */
    private fun handleLocationServicesDisabled(
        resolveIfNotYetUsed: Boolean,
        callback: (LocationPermissionResult) -> Unit
    ) {
        // Only when resolveIfNotYetUsed is true is the user asked first. Cancelling reports
        // PERMISSION_DENIED_NO_MORE_REQUESTS without opening settings.
        if (resolveIfNotYetUsed) {
            AlertDialog.Builder(context)
                .setTitle(StringResources.error_locationServices_disabled_title)
                .setMessage(StringResources.error_locationServices_disabled_message)
                .setPositiveButton(StringResources.button_ok) { _, _ -> openLocationSettings(callback) }
                .setNegativeButton(StringResources.button_cancel) { _, _ ->
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS))
                }
                .show()
        } else {
            openLocationSettings(callback)
        }
    }

    /**
     * Shows a dialog for location permission upgrade or request
     * @param resolveIfNotYetUsed Whether to show the dialog before requesting the permission
     * @param callback Callback to handle the dialog result
     */
    private fun showLocationPermissionDialog(
        resolveIfNotYetUsed: Boolean,
        callback: (LocationPermissionResult) -> Unit
    ) {
        // With resolveIfNotYetUsed false, the fine permission is requested directly with no
        // dialog.
        if (resolveIfNotYetUsed) {
            AlertDialog.Builder(context)
                .setTitle(StringResources.error_locationPermissions_disabled_title)
                .setMessage(StringResources.error_locationPermissions_disabled_message)
                .setPositiveButton(StringResources.button_settings_open) { _, _ -> requestFineLocationPermission(resolveIfNotYetUsed, callback) }
                .setNegativeButton(StringResources.button_cancel) { _, _ ->
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS))
                }
                .show()
        } else {
            requestFineLocationPermission(resolveIfNotYetUsed, callback)
        }
    }

    /**
     * Requests the fine location permission directly through the permission delegate
     */
    private fun requestFineLocationPermission(
        resolveIfNotYetUsed: Boolean,
        callback: (LocationPermissionResult) -> Unit
    ) {
        // The delegate's result is ignored. The outcome is taken from current accuracy and
        // services state instead.
        permissionDelegate.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        ) { _ ->
            val hasPermission = grantedAccuracy
            val isRationalRequired = locationAccuracy
            when {
                hasPermission != null -> {
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_GRANTED, hasPermission))
                }
                isRationalRequired != null -> handleLocationServicesDisabled(resolveIfNotYetUsed, callback)
                else -> {
                    refreshLocationState()
                    callback(
                        LocationPermissionResult(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS)
                    )
                }
            }
        }
    }

    /**
     * Handles the location accuracy upgrade process
     * @param callback Callback to handle the upgrade result
     */
    fun showPreciseLocationUpgradeDialog(callback: (LocationPermissionResult) -> Unit) {
        val dialogBuilder: AlertDialog.Builder

        // The first branch covers two cases: no upgrade asked yet, or a rationale can still be
        // shown. Both use an in-app request. Otherwise the second dialog is used.
        if (!isPreciseUpgradeNeeded) {
            dialogBuilder = AlertDialog.Builder(context)
                .setTitle(StringResources.route_preciseLocationUpgrade_alert_title)
                .setMessage(StringResources.route_preciseLocationUpgrade_alert_message)
                .setPositiveButton(StringResources.route_preciseLocationUpgrade_alert_button_confirm) { _, _ ->
                    if (locationAccuracy == LocationAccuracy.APPROXIMATE) {
                        // Passing true lets a location-services dialog appear during the upgrade.
                        requestLocationPermission(true) { locationResult ->
                            sharedPreferences.put("REQUESTED_LOCATION_ACCURACY_UPGRADE" to true)

                            // A denial result carries a null grantedAccuracy, so it skips this
                            // check and is passed on unchanged.
                            if (locationResult.grantedAccuracy == LocationAccuracy.APPROXIMATE) {
                                // Still only approximate accuracy after the request - resolve as denied
                                refreshLocationState()
                                callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED))
                            } else {
                                // User granted precise permission
                                refreshLocationState()
                                callback(locationResult)
                            }
                        }
                    } else {
                        refreshLocationState()
                        // Accuracy was not APPROXIMATE when the button was pressed, so no request
                        // is made.
                        callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED))
                    }
                }
                .setNegativeButton(StringResources.route_preciseLocationUpgrade_alert_button_cancel) { _, _ ->
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS))
                }
        } else {
            dialogBuilder = AlertDialog.Builder(context)
                .setTitle(StringResources.route_preciseLocation_alert_title)
                .setMessage(StringResources.route_preciseLocation_alert_message)
                .setPositiveButton(StringResources.route_preciseLocation_alert_button_settings) { _, _ ->
                    if (locationAccuracy == LocationAccuracy.APPROXIMATE) {
                        // Passing false skips the explanatory dialog, so the fine permission is
                        // requested at once.
                        showLocationPermissionDialog(false) { locationResult ->
                            if (locationResult.grantedAccuracy == LocationAccuracy.APPROXIMATE) {
                                // Still only approximate accuracy after the request - resolve as denied
                                refreshLocationState()
                                callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED))
                            } else {
                                // User granted precise permission
                                callback(locationResult)
                            }
                        }
                    } else {
                        refreshLocationState()
                        callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED))
                    }
                }
                .setNegativeButton(StringResources.route_preciseLocation_alert_button_cancel) { _, _ ->
                    refreshLocationState()
                    callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS))
                }
        }

        dialogBuilder.show()
    }

    /**
     * Opens location settings in system preferences
     * @param callback Callback to handle the result after user returns from settings
     */
    fun openLocationSettings(callback: (LocationPermissionResult) -> Unit) {
        val listener = object : ActivityCallbacks {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Request code of the location settings screen started below
                if (requestCode == 48482) {
                    val hasPermission = grantedAccuracy
                    val isRationalRequired = locationAccuracy
                    return if (hasPermission != null) {
                        refreshLocationState()
                        callback(LocationPermissionResult(PermissionStatus.PERMISSION_GRANTED, hasPermission))
                    } else if (isRationalRequired != null) {
                        refreshLocationState()
                        callback(LocationPermissionResult(PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED))
                    } else {
                        refreshLocationState()
                        callback(LocationPermissionResult(PermissionStatus.PERMISSION_DENIED))
                    }
                }
            }
        }
        // The listener is kept in a field as well as being handed to the delegate.
        locationListener = listener
        permissionDelegate.setResultListener(listener)
        // The request code here must match the one checked in onActivityResult above.
        context.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            48482
        )
    }

    fun hasAccuracy(accuracy: LocationAccuracy): Boolean {
        return OnboardingSkipPolicy.hasAccuracy(context, accuracy)
    }
}
