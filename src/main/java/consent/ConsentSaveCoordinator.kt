package consent

import consent.model.ConsentRequirement

/**
 * A service that allows you to set/change the consent status for your dependencies.
 */
class ConsentSaveCoordinator(
    private val consentActivatedDependenciesService: ConsentDependencyManager,
    private val consentsSavedRegistry: ConsentCallbackRegistry
) : ConsentCallbackRegistry by consentsSavedRegistry  {

    /**
     * Applies consent now, and again after consents are saved, so dependencies track both current
     * and newly saved choices.
     */
    fun applyConsent(hasConsent : (ConsentRequirement) -> Boolean) {
        consentActivatedDependenciesService.applyConsent(hasConsent)
        // Apply again once the consents have been saved.
        consentsSavedRegistry.createListener { consentActivatedDependenciesService.applyConsent(hasConsent) }
    }

}
