/*
 * Turns each registered consent provider on or off according to an evaluator of its consent
 * requirement. applyConsent fetches the providers from the registry. If every provider declares
 * ConsentRequirement.None, it logs a setup hint and stops. Otherwise it clears the recorded
 * states, then activates or deactivates each provider in turn and records true or false for its
 * id. A provider whose call throws is logged and left without an entry, and the loop moves on to
 * the next provider.
 */
package consent

import app.ext.checkDebug
import app.ext.checkNotice
import app.ext.checkNoticeCause
import consent.model.ConsentRequirement
import dagger.Provides as ProvidesMarker
import dagger.multibindings.IntoMap as BindsMarker
import app.viewmodel.ProviderRegistry

class ConsentDependencyManager constructor(private val register: ProviderRegistry) {

    private val activationStates : MutableMap<String, Boolean> = mutableMapOf()

    private fun activate(dependency: ConsentProvider) {
        try {
            dependency.activate()
            activationStates[dependency.id] = true
            checkDebug("Activating consent for ${dependency.id}")
        } catch (e: Throwable) {
            // Activation failures are logged without the exception, unlike deactivation failures,
            // which pass it along.
            checkNotice("Could not activate consent dependency for ${dependency.id}")
        }
    }

    private fun deactivate(dependency: ConsentProvider) {
        try {
            dependency.deactivate()
            activationStates[dependency.id] = false
            checkDebug("Deactivating consent for ${dependency.id}. User has selected to disallow usage for ${dependency.getConsentRequirement()}")
        } catch (e: Throwable) {
            checkNoticeCause(
                "Could not deactivate consent dependency for ${dependency.id}",
                e
            )
        }
    }

    private fun logMissingRegistration() {
        checkDebug("There is no instance of ${ConsentProvider::class.simpleName} registered the Dagger graph.\n" +
                "${ConsentDependencyManager::class.simpleName} expects an instance of ${ConsentProvider::class.simpleName}\n" +
                " provided/bound and annotated with @${ProvidesMarker::class.qualifiedName}" +
                " and @${BindsMarker::class.qualifiedName}" +
                "\n" +
                "Please consult the documentation for more info on how to do that.\n" +
                "")
    }

    /**
     * Applies the consent given by an evaluator for your consent requirements.
     */
    fun applyConsent(consentEvaluator: (ConsentRequirement) -> Boolean) {
        val registry = register.providerList()
        // all is true for an empty list too, so having no providers also ends here and leaves the
        // states from the previous call untouched.
        if (registry.all { it.getConsentRequirement() is ConsentRequirement.None }) {
            logMissingRegistration()
            return
        }

        activationStates.clear()

        registry.forEach { dependency ->
            val activate = consentEvaluator(dependency.getConsentRequirement())
            if (activate) {
                activate(dependency)
            } else {
                deactivate(dependency)
            }
            // This records the evaluator's decision only when activate or deactivate succeeded
            // and set an entry.
            if (activationStates.containsKey(dependency.id)) activationStates[dependency.id] = activate
        }
    }
}
