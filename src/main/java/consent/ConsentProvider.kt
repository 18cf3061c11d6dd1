package consent

import consent.model.ConsentRequirement

/**
 * A part of the app (e.g. tracking) that may run only with the user's consent: the consent
 * manager activates or deactivates it as its requirement is met.
 */
interface ConsentProvider {
    val id: String

    fun getConsentRequirement(): ConsentRequirement

    fun activate()

    fun deactivate()
}
