/*
 * Bootstraps core services from a content provider's onCreate, which Android calls during app
 * startup before Application.onCreate. onCreate may first initialise ThreeTen. It then builds the
 * Dagger component, which injects the lateinit fields below, and publishes this instance through
 * the companion. Next it registers a lifecycle dispatcher with three trackers attached and
 * installs the global RxJava error handler. Subclasses supply credentials and host app details,
 * and may replace the Moshi configurer and the conflict resolver.
 */
package de.renmeno.mobile.core

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import app.activity.ActivityTracker
import app.auth2.CredentialsProvider
import app.auth2.AuthHeaderProviderSetter
import app.auth2.SessionListener
import com.squareup.moshi.Moshi
import component.DaggerAppComponent
import core.CoreSettings
import hostapp.HostAppDetails
import core.EndpointsConfigManager
import conflict.ConflictPolicies
import conflict.ConflictResolver
import app.couchbase.SyncReplicatorManager
import app.couchbase.EnvironmentsLoader
import crypto.XorCipher
import app.di2.AppModule
import app.di2.CoreServices
import app.diagnostics.AppStateLogger
import network.http.LoggingInterceptor
import app.service.ServiceLocator
import injection.Injector
import injection.InjectorProvider
import app.lifecycle.ForegroundTracker
import app.lifecycle.CallbackDispatcher
import app.emergency.EmergencyNumbersStore
import app.mapping.IdentityMoshiConfigurer
import app.mapping.Transformer
import app.network.ApiServiceFactory

/**
 * Content provider that sets up the core dependencies when it is created; it serves no data,
 * so its data operations are not implemented.
 */
abstract class CoreApiProvider : ContentProvider(),
    InjectorProvider,
    AppServices {

    /**
     * Fails through checkConfigured when core settings are not set up. Otherwise it hands the
     * loaded environment list and the preferred name to the config manager.
     */
    override fun setActiveTokenEnv(preferredEnvironment: String) {
        CoreSettings.checkConfigured()
        configManager.selectEnvironment(documentsRepository.loadEnvironments(), preferredEnvironment)
    }

    /**
     * Builds a new component on every call and injects into this provider each time, so every
     * lateinit field is reassigned. The factory methods below run once per build.
     */
    override fun getAppComponent(): Injector {
        val component = DaggerAppComponent.builder()
            .withCoreApi(this)
            .withCredentialsProvider(createDefaultCredentials())
            .withConflictResolver(createSessionPolicy())
            .withHostAppDetails(appConfig)
            .withTransformer(createMoshiConfigurer())
            .build()
        // Must run before any injected field is read. onCreate depends on this.
        component.inject(this@CoreApiProvider)
        return component
    }

    /**
     * Only initialises the ThreeTen backport with the provider's context, and does nothing when
     * skip310Init is set.
     */
    private fun updateSecurityProvider() {
        if (skip310Init) return
        com.jakewharton.threetenabp.AndroidThreeTen.init(context)
    }

    override fun onCreate(): Boolean {
        updateSecurityProvider()

        // The returned component is discarded. The call is made for its injection into this
        // provider.
        getAppComponent()
        // Set after injection, so getInstance callers see populated fields.
        INSTANCE = this

        (context!!.applicationContext as Application?)?.registerActivityLifecycleCallbacks(activityLifecycleListener)
        activityLifecycleListener.addInterceptor(couchbaseAppBackgroundDetector)

        activityLifecycleListener.addInterceptor(topmostActivityDetector)
        activityLifecycleListener.addInterceptor(appBackgroundDetector)
        // Logs foreground and background changes from the tracker attached just above.
        AppStateLogger.observeAppState(appBackgroundDetector.observeForeground())
        // Replaces the process-wide RxJava error handler, which affects all RxJava code in the
        // app.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(rxJavaErrorHandler.get())

        return true
    }

    open lateinit var activityLifecycleListener: CallbackDispatcher

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        TODO()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TODO()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TODO()
    }

    /**
     * Builds an XorCipher from four values held by other classes, passed in this order.
     */
    protected fun createRequestInterceptors(): XorCipher = XorCipher(
        AppModule.byteKey,
        EndpointsConfigManager.key,
        CoreServices.encodedKey,
        AppServices.holder.encodedValue
    )

    override fun getType(uri: Uri): String? {
        TODO()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO()
    }

    /**
     * Passed to the component builder on each build. Subclasses override it to change the Moshi
     * setup.
     */
    open fun createMoshiConfigurer(): Transformer =
        IdentityMoshiConfigurer()

    /**
     * Called on every component build. The result is given to the builder, not stored here.
     */
    abstract fun createDefaultCredentials(): CredentialsProvider

    /** The host app's details (version, consent defaults, tracker); the builder takes them. */
    abstract override val appConfig: HostAppDetails

    /**
     * The default resolver has no custom entries and uses the default policies. Subclasses may
     * override it.
     */
    open fun createSessionPolicy(): ConflictResolver {
        return ConflictResolver(
            emptyList(),
            ConflictPolicies.defaults()
        )
    }

    /**
     * Filled by component.inject. Reading any of these fields before getAppComponent has run
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var couchbaseWrapper: javax.inject.Provider<*>

    override lateinit var moshi: Moshi

    override lateinit var configManager: EndpointsConfigManager

    open lateinit var rxJavaErrorHandler: javax.inject.Provider<io.reactivex.rxjava3.functions.Consumer<Throwable>>

    override lateinit var authHookup: AuthHeaderProviderSetter

    override lateinit var apilRetrofitBuilder: ServiceLocator

    override lateinit var apimRetrofitBuilder: ApiServiceFactory

    override lateinit var emergencyNumbersStore: EmergencyNumbersStore

    open lateinit var documentsRepository: EnvironmentsLoader

    override lateinit var appBackgroundDetector: ForegroundTracker

    open lateinit var couchbaseAppBackgroundDetector: SyncReplicatorManager

    override lateinit var loggingInterceptor: LoggingInterceptor

    override lateinit var authSessionCallbackHookup: SessionListener

    override lateinit var topmostActivityDetector: ActivityTracker

    override lateinit var credentialsProvider: CredentialsProvider

    override lateinit var sharedPreferences: SharedPreferences

    /**
     * getInstance throws UninitializedPropertyAccessException if it is called before onCreate has
     * set INSTANCE.
     */
    companion object Companion {

        @Keep
        private lateinit var INSTANCE: AppServices

        /**
         * Read in onCreate without locking. Volatile ensures that a write from another thread is
         * seen there.
         */
        @Keep
        @Volatile
        private var skip310Init = false

        /**
         * Accesses the [AppServices] registered when this provider was created.
         *
         * @return the current [AppServices]
         */
        fun getInstance(): AppServices = INSTANCE
    }
}
