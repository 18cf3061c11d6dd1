package app.di2

import android.content.SharedPreferences
import app.activity.ActivityTracker
import app.auth2.AuthHeaderProviderSetter
import app.auth2.CredentialsProvider
import app.auth2.SessionListener
import app.couchbase.CouchbaseRepository
import app.lifecycle.ForegroundTracker
import app.network.ApiServiceFactory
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
 * Holds no state of its own. Every getter reads CoreApiProvider.getInstance() again on each access,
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
    val accountService: ApiServiceFactory
        get() {
            return CoreApiProvider.getInstance().apimRetrofitBuilder
        }

    /**
     * Reference to core ServiceLocator
     */
    val coreStore: ServiceLocator
        get() {
            return CoreApiProvider.getInstance().apilRetrofitBuilder
        }

    /**
     * Reference to core ForegroundTracker
     */
    val featureFlags: ForegroundTracker
        get() {
            return CoreApiProvider.getInstance().appBackgroundDetector
        }

    /**
     * Reference to AuthHeaderProviderSetter
     */
    val authStore: AuthHeaderProviderSetter
        get() {
            return CoreApiProvider.getInstance().authHookup
        }

    /**
     * Reference to SessionListener
     */
    val tokenStore: SessionListener
        get() {
            return CoreApiProvider.getInstance().authSessionCallbackHookup
        }

    /**
     * Reference to Configuration
     */
    val config: EndpointsConfigManager
        get() {
            return CoreApiProvider.getInstance().configManager
        }

    /**
     * Reference to AppServices instance
     */
    val coreApi: AppServices
        get() {
            // Returns the whole AppServices object that every other getter here reads from.
            return CoreApiProvider.getInstance()
        }

    /**
     * Reference to CouchbaseRepository instance
     */
    val localeProvider: CouchbaseRepository
        get() {
            // get() runs on every access. The cast throws ClassCastException if the object
            // returned is not a CouchbaseRepository.
            return CoreApiProvider.getInstance().couchbaseWrapper.get() as CouchbaseRepository
        }

    /**
     * Reference to CredentialsProvider instance
     */
    val userService: CredentialsProvider
        get() {
            return CoreApiProvider.getInstance().credentialsProvider
        }

    /**
     * Reference to HostAppDetails instance
     */
    val hostAppDetails: HostAppDetails
        get() {
            return CoreApiProvider.getInstance().appConfig
        }

    /**
     * Reference to LoggingInterceptor instance
     */
    val telemetry: LoggingInterceptor
        get() {
            return CoreApiProvider.getInstance().loggingInterceptor
        }

    /**
     * Reference to Moshi instance
     */
    val moshi: Moshi
        get() {
            return CoreApiProvider.getInstance().moshi
        }

    /**
     * Reference to Base Shared Preferences
     */
    val preferences: SharedPreferences
        get() {
            return CoreApiProvider.getInstance().sharedPreferences
        }

    /**
     * Reference to ActivityHolder
     */
    val analytics: ActivityTracker
        get() {
            return CoreApiProvider.getInstance().topmostActivityDetector
        }
}
