/*
 * Holds a host app's name, version and optional settings, mostly with defaults. The default
 * headersConfiguration is built from appName and versionName, which works because a Kotlin
 * parameter default may read earlier parameters.
 */
package hostapp

import consent.model.ConsentManagerData
import app.headers.ExtraHeadersConfiguration
import app.permission.TrackerConfig
import app.variants.Variant

data class HostAppDetails(
    val versionName: String,
    val versionCode: Int,
    val appName: String,
    val couchbaseDocumentFilteringName: String? = null,
    val certificateTransparency: Variant = Variant.SecondVariant.INSTANCE,
    val consentManagerData: ConsentManagerData = ConsentManagerData.default,
    val trackingConfiguration: TrackerConfig = TrackerConfig.Setup.Disabled,
    val headersConfiguration: ExtraHeadersConfiguration = ExtraHeadersConfiguration.create(
        appName = appName,
        appVersion = versionName
    ),
    val brandName: String = ""
)
