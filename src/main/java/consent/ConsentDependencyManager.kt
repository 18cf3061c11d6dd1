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

    private fun activate(d: ConsentProvider) {
        // Failures are logged and swallowed, so one failing dependency does not stop the rest of
        // the loop.
        try {
            d.activate()
            activationStates[d.id] = true
            checkDebug("Activating consent for ${d.id}")
        } catch (e: Throwable) {
            checkNotice("Could not activate consent dependency for ${d.id}")
        }
    }

    private fun deactivate(d: ConsentProvider) {
        try {
            d.deactivate()
            activationStates[d.id] = false
            checkDebug("Deactivating consent for ${d.id}. User has selected to disallow usage for ${d.getConsentRequirement()}")
        } catch (e: Throwable) {
            checkNoticeCause(
                "Could not deactivate consent dependency for ${d.id}",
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
        // This is also true for an empty list. In that case nothing is activated or deactivated,
        // and recorded states stay as they were.
        if (registry.all { it.getConsentRequirement() is ConsentRequirement.None }) {
            logMissingRegistration()
            return
        }

        // Clearing first leaves only entries for providers present in this pass.
        activationStates.clear()

        registry.forEach { d ->
            val activate = consentEvaluator(d.getConsentRequirement())
            if (activate) {
                activate(d)
            } else {
                deactivate(d)
            }
            // This records the evaluator's decision only when activate or deactivate succeeded
            // and set an entry.
            if (activationStates.containsKey(d.id)) activationStates[d.id] = activate
        }
    }
}
