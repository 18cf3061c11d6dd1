package consent

import android.content.Context
import app.ext.checkMessage
import consent.model.ConsentRequirement

/**
 * Consent manager that handles the consent for all registered [ConsentDependency]s defined in the application.
 */
class ConsentManager(
    private val consentManagerService : ConsentController,
    private val consentActivatedDependenciesRepository : ConsentSaveCoordinator,
    private val consentsLayerClosedRegistry : LayerClosedRegistry

) : ConsentCallbackRegistry by consentActivatedDependenciesRepository, LayerClosedRegistry by consentsLayerClosedRegistry  {

    /**
     * Invoking the manager only forwards to the layer-closed registry.
     */
    override operator fun invoke() {
        consentsLayerClosedRegistry.invoke()
    }
    /**
     * Fired when the app is starting. This will trigger the call of [initialize] if
     * the [ConsentManager] has not yet been initialized.
     */
    fun onAppStart(context: Context) {
        // Initialization runs before the service's own onAppStart, so its callbacks are registered
        // first.
        initialize()
        consentManagerService.showConsentLayer(context)
    }

    fun openConsentLayer(context: Context) {
        consentManagerService.openConsentToolView(context)
    }

    fun isConsentGiven(id: String):Boolean{
        return consentManagerService.hasVendorConsent(id)
    }

    fun hasConsent(requirement : ConsentRequirement) : Boolean {
        checkMessage("Checking consent for $requirement")
        // None never counts as consented. Ids needs every id given, so an empty id list counts as
        // consented.
        return when(requirement){
            is ConsentRequirement.Ids -> requirement.ids.all { isConsentGiven(it) }
            is ConsentRequirement.None -> false
        }
    }

    fun initialize() {
        // Initialize flag is already set, thus we will not proceed.
        if (consentManagerService.isInitialized()) return

        // The callbacks clear consents, notify layer-closed listeners, and re-evaluate every
        // dependency through hasConsent.
        consentManagerService.init(
            { notifyConsentsSaved() },
            { notifyLayerClosed() },
            { consentActivatedDependenciesRepository.applyConsent(::hasConsent) }
        )
    }

    fun isConsentRequired(): Boolean {
        return !consentManagerService.hasConsent()
    }

}
