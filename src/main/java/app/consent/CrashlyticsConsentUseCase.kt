/*
 * Keeps Crashlytics collection in line with the Crashlytics consent. The current state is applied
 * at once, and a listener registered on the consent manager reapplies it after each change.
 */
package app.consent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConsentManager
import consent2.ConsentType

class CrashlyticsConsentUseCase(
    private val consentManager: ConsentManager,
) {
    fun initializeConsent() {
        updateCrashlyticsCollection()
        consentManager.createListener {
            updateCrashlyticsCollection()
        }
    }

    private fun updateCrashlyticsCollection() {
        val consentStatus = consentManager.isConsentGiven(ConsentType.Crashlytics.id)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(consentStatus)
    }
}
