/*
 * A fallback onboarding screen for when location permission has not been granted. The settings
 * button runs a permission check. A granted result, even with location turned off, records IN_USE
 * and continues onboarding, while any other result keeps the user on this screen. Skip records
 * DECLINED and continues as well. Both exits go through finishFlow.
 */
package de.renmeno.mobile.navigation.ui.permissions

import android.os.Bundle
import app.ui.binding.SettingsSkipBinding as ActivityMissingPermissionBinding
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import javax.inject.Inject
import app.permission2.LocationPermissionHelper
import app.permission2.PermissionStatus
import app.di3.LayoutIds
import analytics.tracking.OnboardingScreen

class MissingPermissionActivity :
    MissingPermissionBaseActivity(LayoutIds.activity_missing_permission) {
  @Inject lateinit var locationPermissionManager: LocationPermissionHelper

  val viewBinding: ActivityMissingPermissionBinding by ActivityViewBindingProperty { activity ->
    ActivityMissingPermissionBinding.bind(getContentView(activity))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewBinding.settingsButton.setOnClickListener {
      locationPermissionManager.checkLocationPermission(false) {
        // Only the two granted statuses move on; denial keeps the screen open so the user can
        // retry or skip.
        when (it.type) {
          PermissionStatus.PERMISSION_GRANTED,
          PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED ->{
            OnboardingScreen.trackLocationSetting(OnboardingScreen.LocationPermissionState.IN_USE)
            finishFlow()
          }
          else -> {
            /* Nothing to do here */
          }
        }
      }
    }
    viewBinding.skipButton.setOnClickListener {
      OnboardingScreen.trackLocationSetting(OnboardingScreen.LocationPermissionState.DECLINED)
      finishFlow()
    }
  }

  private fun finishFlow() {
    // Hands control back to the onboarding flow set up in the base activity.
    startOnboardingObserver()
  }

}
