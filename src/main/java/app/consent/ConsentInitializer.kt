/*
 * Runs consent setup at app start: first the consent manager's onAppStart with the application,
 * then the Crashlytics consent wiring.
 */
package app.consent

import android.app.Application
import consent.ConsentManager

class ConsentInitializer(
    private val consentManager: ConsentManager,
    private val app: Application,
    private val initializeConsentHandlingForCrashlyticsUseCase: CrashlyticsConsentUseCase,
) {
    fun initialize() {
        consentManager.onAppStart(app)

        initializeConsentHandlingForCrashlyticsUseCase.initializeConsent()
    }
}
