package androidauto2

import android.content.Context
import consent2.ConsentChecker
import app.onboarding.OnboardingRouter
import velvifen.VelviFenState
import location.LocationAccuracy
import policy.OnboardingSkipPolicy
import androidauto2.AndroidAutoDisclaimerState as AndroidAutoSetupStatus

/**
 * UseCase to aggregate the current Android Auto setup state.
 */
class AndroidAutoSetupStatusUseCase(
    private val getOnboardingCurrentStepUseCase: OnboardingRouter,
    private val areMandatoryConsentsAcceptedUseCase: ConsentChecker,
    private val context: Context
) {
    /**
     * The when below returns the first match, so order sets priority: a Hidden destination wins
     * even if consents are missing, and disabled GPS is reported before a missing permission.
     */
    suspend fun getSetupStatus(): AndroidAutoSetupStatus {
        // 1. Synchronous system checks
        val isGpsEnabled = OnboardingSkipPolicy.isLocationAccuracyAvailable(context)
        val isPermissionGranted = OnboardingSkipPolicy.hasAccuracy(context, LocationAccuracy.PRECISE)

        // 2. Onboarding step and consent checks
        val legalDestination = getOnboardingCurrentStepUseCase.determineDestination()
        // Both results are fetched up front, so these calls always run even when a Hidden
        // destination decides the result.
        val consentResult = areMandatoryConsentsAcceptedUseCase.hasConsent()

        // 3. Priority Matching
        return when {
            // Priority 1: Hidden onboarding step means a hard deprecation
            legalDestination == VelviFenState.Hidden -> AndroidAutoSetupStatus.HARD_DEPRECATION_FOUND

            // Priority 2: Check Onboarding (mandatory consents accepted and step resolved)
            !consentResult || !legalDestination.isResolved -> AndroidAutoSetupStatus.ONBOARDING_MISSING

            // Priority 3: Check Location/GPS
            !isGpsEnabled -> AndroidAutoSetupStatus.LOCATION_DISABLED

            // Priority 4: Check Permissions
            !isPermissionGranted -> AndroidAutoSetupStatus.PERMISSION_MISSING

            else -> AndroidAutoSetupStatus.READY
        }
    }
}
