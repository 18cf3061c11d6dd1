/*
 * Records the user's analytics choice during onboarding. Skipping turns analytics off and
 * confirming turns it on. Either way the analytics step is marked done, then
 * OnboardingNavigator.navigate is called with the injected state manager, location permission
 * manager and activityScope.
 */
package de.renmeno.mobile.navigation.ui.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.BaseActivity
import de.renmeno.mobile.navigation.business.onboarding.OnboardingStateManager
import de.renmeno.mobile.navigation.settings.AnalyticsRepository
import de.renmeno.mobile.navigation.util.permission.LocationPermissionManager
import javax.inject.Inject

class AnalyticsActivity : BaseActivity(R.layout.activity_onboarding_analytics) {

    @Inject
    lateinit var onboardingStateManager: OnboardingStateManager

    @Inject
    lateinit var permissionManager: LocationPermissionManager

    @Inject
    lateinit var analyticsRepository: AnalyticsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are method references that receive the clicked View, which the handlers
        // never use.
        findViewById<LinearLayoutCompat>(R.id.uiSkipButton).setOnClickListener(::onSkipClicked)
        findViewById<Button>(R.id.uiConfirmButton).setOnClickListener(::onConfirmClicked)
    }

    private fun onSkipClicked(view: View) {
        // The step is marked done and the preference written before navigating, so the state
        // manager handed to the navigator already reflects this choice.
        onboardingStateManager.markAnalyticsDone(true)
        analyticsRepository.setAnalyticsEnabled(false)

        OnboardingNavigator.navigate(this, onboardingStateManager, permissionManager, activityScope)
    }

    private fun onConfirmClicked(view: View) {
        onboardingStateManager.markAnalyticsDone(true)
        analyticsRepository.setAnalyticsEnabled(true)

        OnboardingNavigator.navigate(this, onboardingStateManager, permissionManager, activityScope)
    }
}
