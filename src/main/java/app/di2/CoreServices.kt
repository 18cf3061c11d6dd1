package app.di2

import android.content.SharedPreferences
import app.activity.ActivityHolder
import app.auth2.AuthHeaderProviderSetter
import app.auth2.CredentialsProvider
import app.auth2.SessionListener
import app.couchbase.CouchbaseRepository
import app.lifecycle.ForegroundTracker
import app.network.ServiceFactory
import app.service.ServiceLocator
import com.squareup.moshi.Moshi
import core.EndpointsConfigManager
import crypto.CyclicValue
import crypto.toCyclicValue
import de.renmeno.mobile.core.AppServices
import de.renmeno.mobile.core.CoreApiProvider
import hostapp.HostAppDetails
import network.http.LoggingInterceptor

/**
 * Holds no state of its own. Every getter reads CoreApiProvider.appServices again on each access,
 * so nothing is cached here and the value can change between reads.
 */
class CoreServices {

    /**
     * This lives in the companion, so every instance shares the same CyclicValue.
     */
    companion object {
        /**
         * Encoded key material
         */
        val encodedKey: CyclicValue = byteArrayOf(
            0, 0, 0, 0, 0, 0, 0, 0,
        ).toCyclicValue()
    }

    /**
     * Reference to core ServiceFactory
     */
    val accountService: ServiceFactory
        get() {
            return CoreApiProvider.appServices.notifications
        }

    /**
     * Reference to core ServiceLocator
     */
    val coreStore: ServiceLocator
        get() {
            return CoreApiProvider.appServices.routingService
        }

    /**
     * Reference to core ForegroundTracker
     */
    val featureFlags: ForegroundTracker
        get() {
            return CoreApiProvider.appServices.tracking
        }

    /**
     * Reference to AuthHeaderProviderSetter
     */
    val authStore: AuthHeaderProviderSetter
        get() {
            return CoreApiProvider.appServices.database
        }

    /**
     * Reference to SessionListener
     */
    val tokenStore: SessionListener
        get() {
            return CoreApiProvider.appServices.preferencesStore
        }

    /**
     * Reference to Configuration
     */
    val config: EndpointsConfigManager
        get() {
            return CoreApiProvider.appServices.cache
        }

    /**
     * Reference to AppServices instance
     */
    val coreApi: AppServices
        get() {
            // Returns the whole AppServices object that every other getter here reads from.
            return CoreApiProvider.appServices
        }

    /**
     * Reference to CouchbaseRepository instance
     */
    val localeProvider: CouchbaseRepository
        get() {
            // get() runs on every access. The cast throws ClassCastException if the object
            // returned is not a CouchbaseRepository.
            return CoreApiProvider.appServices.networking.get() as CouchbaseRepository
        }

    /**
     * Reference to CredentialsProvider instance
     */
    val userService: CredentialsProvider
        get() {
            return CoreApiProvider.appServices.analytics
        }

    /**
     * Reference to HostAppDetails instance
     */
    val hostAppDetails: HostAppDetails
        get() {
            return CoreApiProvider.appServices.imageLoader
        }

    /**
     * Reference to LoggingInterceptor instance
     */
    val telemetry: LoggingInterceptor
        get() {
            return CoreApiProvider.appServices.sync
        }

    /**
     * Reference to Moshi instance
     */
    val moshi: Moshi
        get() {
            return CoreApiProvider.appServices.session
        }

    /**
     * Reference to Base Shared Preferences
     */
    val preferences: SharedPreferences
        get() {
            return CoreApiProvider.appServices.preferences
        }

    /**
     * Reference to ActivityHolder
     */
    val analytics: ActivityHolder
        get() {
            return CoreApiProvider.appServices.locationService
        }
}
