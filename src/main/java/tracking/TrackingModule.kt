/*
 * Adapts a tracking PermissionHandler to the consent system. activate initializes the handler with
 * the Piwik initializer and then enables tracking, deactivate disables it, and the consent
 * requirement is fixed at construction.
 */
package tracking

import app.ext.checkDebug
import app.permission.PermissionHandler
import consent.ConsentProvider
import hostapp.HostAppDetails
import consent.model.ConsentRequirement

class TrackingModule(
    private val trackingInitializer: PiwikTrackerInitializer,
    private val trackingInterface: PermissionHandler,
    private val consentRequirement: ConsentRequirement
) : ConsentProvider {
    /**
     * Reads the requirement once from the host app's consent settings, so later changes there are
     * not picked up.
     */
    constructor(
        trackingInitializer: PiwikTrackerInitializer,
        trackingInterface: PermissionHandler,
        hostAppDetails: HostAppDetails
    ) : this(
        trackingInitializer = trackingInitializer,
        trackingInterface = trackingInterface,
        consentRequirement = hostAppDetails.consentManagerData.settings.consentRequirement
    )

    override fun getConsentRequirement(): ConsentRequirement = consentRequirement

    override fun activate() {
        checkDebug("Activating ${TrackingModule::class.simpleName} ${trackingInterface::class.simpleName}")
        // Must precede setTrackingEnabled(true): a handler such as AnalyticsTracker enables only
        // once initialize has set a tracker.
        trackingInterface.initialize(trackingInitializer)
        trackingInterface.setTrackingEnabled(true)
    }

    override fun deactivate() {
        // Only switches tracking off, while a later activate initializes again before enabling.
        trackingInterface.setTrackingEnabled(false)
        checkDebug("Deactivating ${TrackingModule::class.simpleName} ${trackingInterface::class.simpleName}")
    }

    /**
     * Built from the class's simple name, so every TrackingModule instance reports the same id.
     */
    override val id: String
        get() = TrackingModule::class.simpleName!!
}
