/*
 * The onboarding step that asks for location permission. When the helper reports that a rationale
 * is required, it goes straight to MissingPermissionActivity. The give-permission button marks the
 * screen as shown and requests permission. A granted result records IN_USE and continues. A
 * permanent denial switches to the missing-permission screen. Skip marks the screen shown, records
 * DECLINED and continues, so both buttons leave a record in the onboarding store.
 */
package de.renmeno.mobile.navigation.ui.permissions

import android.content.Intent
import android.os.Bundle
import app.ui.binding.PermissionBinding as ActivityRequestPermissionBinding
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import javax.inject.Inject
import onboarding.OnboardingStore
import app.permission2.LocationPermissionHelper
import app.permission2.PermissionStatus
import app.di3.LayoutIds
import analytics.tracking.OnboardingScreen

/**
 * Asks the user for location permission.
 */
class RequestPermissionActivity :
  RequestPermissionBaseActivity(LayoutIds.activity_request_permission) {

  @Inject
  lateinit var locationPermissionManager: LocationPermissionHelper
  @Inject lateinit var onboardingStateRepository: OnboardingStore
  val viewBinding: ActivityRequestPermissionBinding by ActivityViewBindingProperty { activity ->
    ActivityRequestPermissionBinding.bind(getContentView(activity))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // In this case the screen is replaced by the settings-oriented MissingPermissionActivity and
    // finished.
    if (locationPermissionManager.isRationaleRequired) {
      startActivity(Intent(this, MissingPermissionActivity::class.java))
      finish()
    }

    viewBinding.givePermissionButton.setOnClickListener {
      OnboardingScreen.trackLocationPermission(true)
      // The screen is recorded as shown before the request runs, whatever result follows.
      onboardingStateRepository.setPermissionScreenShown(true)
      locationPermissionManager.checkLocationPermission {
        when (it.type) {
          PermissionStatus.PERMISSION_GRANTED,
          PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED -> {
            OnboardingScreen.trackLocationSetting(OnboardingScreen.LocationPermissionState.IN_USE)
            finishFlow()
          }
          // Once no more system requests are allowed, the user can only grant access through
          // settings, so the missing-permission screen takes over.
          PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS -> {
            startActivity(Intent(this@RequestPermissionActivity, MissingPermissionActivity::class.java))
            finish()
          }
          else -> {
          }
        }
      }
    }
    viewBinding.skipButton.setOnClickListener {
      OnboardingScreen.trackLocationPermission(false)
      // Skipping also counts as having seen the permission screen.
      onboardingStateRepository.setPermissionScreenShown(true)
      OnboardingScreen.trackLocationSetting(OnboardingScreen.LocationPermissionState.DECLINED)

      finishFlow()
    }
  }

  private fun finishFlow() {
    startOnboardingObserver()
  }

}
