/*
 * Consent counts as given whenever the manager requires none.
 */
package consent2

import consent.ConsentManager

class ConsentChecker(
    private val consentManager: ConsentManager,
) {

    fun hasConsent(): Boolean = !consentManager.isConsentRequired()
}
