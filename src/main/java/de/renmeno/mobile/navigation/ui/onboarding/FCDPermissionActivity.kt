package de.renmeno.mobile.navigation.ui.onboarding

import android.content.Intent
import android.os.Bundle
import app.ext.putTypedExtras
import analytics.tracking.OnboardingScreen
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.ConfirmDialogBinding as ActivityOnboardingFcdPermissionBinding
import de.renmeno.mobile.navigation.documents.StaticContentActivity
import javax.inject.Inject
import onboarding.OnboardingStore
import settings.traffic.TrafficPreferences
import app.documents.SettingOption

/**
 * This activity is part of the onboarding process and the step where the user decides
 * whether traffic data may be shared.
 */
class FCDPermissionActivity :
    FCDPermissionBaseActivity(R.layout.activity_onboarding_fcd_permission) {
    @Inject
    lateinit var onboardingStateRepository: OnboardingStore
    @Inject
    lateinit var trafficSettingsRepository: TrafficPreferences
    val viewBinding: ActivityOnboardingFcdPermissionBinding by ActivityViewBindingProperty { activity ->
        ActivityOnboardingFcdPermissionBinding.bind(getContentView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking is sent before the stored state changes, on both buttons.
        viewBinding.confirmButton.setOnClickListener {

            //Analytics
            OnboardingScreen.trackTrafficPermission(true)

            // Both buttons set trafficDataShown to true, so it records that a choice was made, not which
            // one; the choice itself is kept only in the traffic setting.
            onboardingStateRepository.setTrafficDataShown(true)
            trafficSettingsRepository.setShareTrafficDataEnabled(true)
            proceedToNextStep()
        }

        viewBinding.skipButton.setOnClickListener {
            //Analytics
            OnboardingScreen.trackTrafficPermission(false)

            onboardingStateRepository.setTrafficDataShown(true)
            trafficSettingsRepository.setShareTrafficDataEnabled(false)
            proceedToNextStep()
        }

        viewBinding.infoView.onFurtherInformationClick = {
            // The title is resolved to a string here from SettingOption.PRIVACY, so the target
            // screen receives finished text rather than a resource id.
            val extras = arrayOf(
                "CONTENT_TYPE" to 0,
                "PAGE_TITLE" to getString(SettingOption.PRIVACY.titleRes),
            )
            val intent = Intent(this, StaticContentActivity::class.java)
            intent.putTypedExtras(*extras)
            startActivity(intent)
        }
    }

}
