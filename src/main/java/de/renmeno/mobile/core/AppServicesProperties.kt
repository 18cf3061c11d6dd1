/*
 * Declares the set of shared services the app's core hands to its components. Each member is a
 * read-only property for one ready service, covering JSON handling, endpoint settings, auth hooks,
 * lifecycle and activity trackers, preferences and host app details. One further call takes an
 * environment name for tokens.
 */
package de.renmeno.mobile.core

import android.content.SharedPreferences
import app.activity.ActivityTracker
import app.auth2.AuthHeaderProviderSetter
import app.auth2.CredentialsProvider
import app.auth2.SessionListener
import app.emergency.EmergencyNumbersStore
import app.lifecycle.ForegroundTracker
import app.network.ApiServiceFactory
import app.service.ServiceLocator
import com.squareup.moshi.Moshi
import core.EndpointsConfigManager
import hostapp.HostAppDetails
import network.http.LoggingInterceptor

/** The core services [CoreApiProvider] sets up, as [AppServices] hands them out. */
interface AppServicesProperties {
    /**
     * Star-projected, so get() yields Any? and each caller must cast the value to the type it
     * expects.
     */
    val couchbaseWrapper: javax.inject.Provider<*>
    val moshi: Moshi
    val configManager: EndpointsConfigManager
    val authHookup: AuthHeaderProviderSetter
    val apilRetrofitBuilder: ServiceLocator
    val apimRetrofitBuilder: ApiServiceFactory
    val emergencyNumbersStore: EmergencyNumbersStore
    val appBackgroundDetector: ForegroundTracker
    val loggingInterceptor: LoggingInterceptor
    val authSessionCallbackHookup: SessionListener
    val topmostActivityDetector: ActivityTracker
    val credentialsProvider: CredentialsProvider
    val sharedPreferences: SharedPreferences
    val appConfig: HostAppDetails

    fun setActiveTokenEnv(preferredEnvironment: String)
}
