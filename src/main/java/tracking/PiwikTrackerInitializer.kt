/*
 * Builds a Piwik tracker for the host app. It takes the URL, site ID and tracker name from the
 * app's tracking configuration or, when that is Disabled, from the package's manifest metadata.
 */
package tracking

import android.content.Context
import android.content.pm.PackageManager
import app.permission.PackageInfoSource
import app.permission.TrackerConfig
import hostapp.HostAppDetails
import pro.piwik.sdk.Piwik
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.TrackerBuilder

class PiwikTrackerInitializer(private val context: Context, private val appDetails: HostAppDetails) :
    PackageInfoSource {
    private val packageName: String
        get() = context.packageName

    private fun readPiwikMetadata(): TrackerBuilder {
        val metaData = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData

        // Both keys must hold strings, because a missing or non-string value makes the cast throw
        // rather than return null.
        val piwikUrl = metaData["adac.piwik.pro-url"] as String
        val piwikId = metaData["adac.piwik.pro-id"] as String
        // The name is optional and falls back to the package name.
        val trackerName =
            metaData["adac.piwik.pro-trackername"] as? String ?: packageName
        return TrackerBuilder(piwikUrl, piwikId, trackerName)
    }

    override fun getTracker(): Tracker {
            val config = when (val setup = appDetails.trackingConfiguration) {
                is TrackerConfig.Setup.Configuration -> TrackerBuilder(setup.url, setup.id, setup.trackerName ?: packageName)
                TrackerConfig.Setup.Disabled -> readPiwikMetadata()
            }

            return Piwik.getInstance(context)
                .newTracker(config)
                .also { it.setOptOut(false) }
        }
}
