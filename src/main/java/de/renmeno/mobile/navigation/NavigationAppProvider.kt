/*
 * Configures the core API for the navigation app with host app details, default credentials and
 * Moshi adapters. Each credential value comes from ConfigDefaults first; only when that is null is
 * a stored value decoded through the interceptor returned by createRequestInterceptors. The device
 * id comes from a lambda that hashes ANDROID_ID with the SHA256 digest when one exists. The digest
 * is created once per provider and is reused by every device id call.
 */
package de.renmeno.mobile.navigation

import android.app.Application
import android.provider.Settings
import android.util.Base64
import app.auth2.CredentialsProvider
import app.config.ClientSecrets
import app.di3.ConfigDefaults
import app.ext.checkNotice
import app.mapping.Transformer
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.net.StringHolderAdapter
import de.renmeno.mobile.navigation_shared.logic.changeLog.ChangeIconAdapter
import app.maps.model.DeepLinkType
import app.permission.TrackerConfig
import app.review.ReviewPrompter
import consent.model.ConsentManagerData
import consent.model.ConsentVendors
import consent2.ConsentProvider
import de.renmeno.mobile.core.CoreApiProvider
import hostapp.HostAppDetails
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class NavigationAppProvider : CoreApiProvider() {

    private val digest: MessageDigest? = try {
        MessageDigest.getInstance("SHA256")
    } catch (ex: NoSuchAlgorithmException) {
        // The failure is reported through checkNotice, and the provider keeps working with a null
        // digest.
        checkNotice("SHA256 not found!")
        null
    }

    // Device id: Base64 of the hashed ANDROID_ID (plain bytes if no digest is available)
    private var deviceIdProvider: () -> String = {
        val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID) ?: "no_id"
        val deviceIdBytes = digest?.digest(androidId.toByteArray()) ?: androidId.toByteArray()
        Base64.encodeToString(deviceIdBytes, Base64.NO_WRAP) ?: "only_in_testing"
    }

    /**
     * Returns the lambda itself, so each call of the result reads ANDROID_ID and hashes it again.
     */
    fun getDeviceIdProvider(): () -> String = deviceIdProvider

    /**
     * Built when the provider is constructed; brandName is blank if the context or its
     * non-localized label is null at that point.
     */
    override val appConfig = HostAppDetails(versionName = "5.1.3",
            versionCode = 110337,
            brandName = context?.applicationInfo?.nonLocalizedLabel?.toString() ?: "",
            appName = "navigation-app",
            consentManagerData = ConsentManagerData(id = "CONSENT_MANAGER_ID_PLACEHOLDER", domain = "delivery.norrorel.net", appName = "navigation-app", settings = ConsentManagerData.Settings(vendors = ConsentVendors.Vendors(typeVendors = listOf(ConsentProvider.PiwikPro.vendorId)))),
            trackingConfiguration = TrackerConfig.Setup.Configuration(url = "https://analytics.example", id = "PIWIK_SITE_ID_PLACEHOLDER"))

    override fun createDefaultCredentials(): CredentialsProvider {
        // One interceptor is created for each call and captured by the returned object for all of
        // its decoding getters.
        val cipher = createRequestInterceptors()
        return object : CredentialsProvider {

            override val endpoint: String
                get() = ConfigDefaults.endpoint ?: "TODO: provide"

            override fun getRedirectUri(): String = ConfigDefaults.redirectUri ?: "TODO: provide"

            override fun getDeviceId(): String = deviceIdProvider()
            // Each of these getters decodes only when its ConfigDefaults value is null, and it
            // decodes again on every such call. The result bytes are read as UTF-8.
            override fun getStorageKey(): String = ConfigDefaults.storageKey ?: cipher.process(DeepLinkType.encodedValue()).toString(Charsets.UTF_8)
            override fun getScope(): String? = ConfigDefaults.scope ?: cipher.process(ReviewPrompter.cyclicValue).toString(Charsets.UTF_8)
            override fun getClientId(): String? = ConfigDefaults.clientId ?: cipher.process(ClientSecrets.encodedValue()).toString(Charsets.UTF_8)
            override fun getSuffix(): String? = ""
        }
    }

    /** The app's own JSON forms on the core's Moshi: the texts of bundled files (changelog) and the changelog's icons. */
    override fun createMoshiConfigurer(): Transformer = object : Transformer {
        // context!! throws if the provider has no context when the transform runs. Both adapters
        // are appended to the caller's builder, which is then returned.
        override fun transform(moshiBuilder: Moshi.Builder): Moshi.Builder = moshiBuilder
            .add(StringHolderAdapter(context!!.applicationContext as Application))
            .add(ChangeIconAdapter())
    }
}
