/*
 * Loads the B2C configuration and builds the MSAL multiple-account client lazily, the first time
 * any getter needs them. Every getter is synchronized and calls ensureInitialized, which blocks on
 * loadConfig and then on createApplication. The order matters because the client is built from the
 * loaded b2cConfig. Each step sets its AtomicBoolean only on success, so a failed step is
 * attempted again on the next call. Errors are reported and then reach the caller through
 * blockingAwait.
 */
package app.login4

import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import app.ext.checkNoticeCause
import app.auth.B2CPolicy2
import app.login2.B2CConfigProvider
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import java.util.concurrent.atomic.AtomicBoolean
import login.MsalClientProvider
import logging.CrashLogger
import io.reactivex.rxjava3.core.Completable

class B2cAuthManager(
    private val b2CApplicationFactory: MsalClientProvider,
    private val getMsalConfigAndScopesFromAssetsUseCase: B2CConfigProvider
) {

    private lateinit var b2cApp: IMultipleAccountPublicClientApplication

    private lateinit var b2cScopes: List<B2CPolicy2>

    private lateinit var b2cConfig: B2CAuthConfig

    private lateinit var b2cLayoutParameters: LoginQueryParameters

    /**
     * Set only after every lateinit config field has been assigned, so a true value means those
     * fields are safe to read.
     */
    private val configLoaded = AtomicBoolean(false)

    private val appCreated = AtomicBoolean(false)

    private fun createApplication(config: B2CAuthConfig): Completable {
        // The flag is read when the Completable is built, not when it is subscribed; this works
        // because ensureInitialized subscribes straight away.
        return if (!appCreated.get()) {
            b2CApplicationFactory.createPublicClient(config)
                .doOnSuccess {
                    b2cApp = it
                    appCreated.set(true)
                }
                .doOnError {
                    checkNoticeCause("Error creating b2c application", it)
                    CrashLogger.logException(it)
                }
                .ignoreElement()
        } else Completable.complete()
    }

    private fun loadConfig(): Completable {
        return if (!configLoaded.get()) {
            getMsalConfigAndScopesFromAssetsUseCase.loadConfig()
                .doOnError {
                    checkNoticeCause("Error retrieving b2c config", it)
                    CrashLogger.logException(it)
                }
                .doOnSuccess { configAndScopes ->
                    b2cConfig = configAndScopes.config
                    b2cScopes = configAndScopes.scopes
                    b2cLayoutParameters = configAndScopes.layoutState
                    configLoaded.set(true)
                }
                .ignoreElement()
        } else Completable.complete()
    }

    /**
     * The lock stops two threads from creating clients at once; the getters hold the same
     * reentrant monitor, so their nested call does not deadlock.
     */
    @Synchronized
    fun ensureInitialized() {
        // Any error is thrown here, which stops before client creation.
        loadConfig().blockingAwait()
        // b2cConfig is read only after loadConfig has completed, so the lateinit field is already
        // set here.
        createApplication(b2cConfig).blockingAwait()
    }

    @Synchronized
    fun getB2cApp(): IMultipleAccountPublicClientApplication {
        ensureInitialized()
        return b2cApp
    }

    @Synchronized
    fun getB2cConfig(): B2CAuthConfig {
        ensureInitialized()
        return b2cConfig
    }

    @Synchronized
    fun getB2cLayoutParameters(): LoginQueryParameters {
        ensureInitialized()
        return b2cLayoutParameters
    }

    @Synchronized
    fun getB2cScopes(): List<B2CPolicy2> {
        ensureInitialized()
        return b2cScopes
    }

}
