/*
 * Wraps MSAL's callback-based creation of a multiple-account client in an RxJava Single. The
 * config file for the given B2C config is fetched first, and that file then feeds client creation.
 * A listener completes the Single with either the created client or the MSAL error. Subscription
 * happens on the io scheduler.
 */
package login

import android.content.Context
import app.login2.MsalConfigFileSyncer
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import logging.CrashLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/*
 * Creates the multiple-account MSAL public client from the config file
 * built for the given B2C auth config.
 */
class MsalClientProvider(
    private val context: Context,
    private val getMsalConfigFileUseCase: MsalConfigFileSyncer
) {

    fun createPublicClient(b2CAuthConfig: B2CAuthConfig): Single<IMultipleAccountPublicClientApplication> {
        return getMsalConfigFileUseCase.fetchConfigFile(b2CAuthConfig)
            .flatMap { msalConfigFile ->
                Single.create<IMultipleAccountPublicClientApplication> { emitter ->
                    PublicClientApplication.createMultipleAccountPublicClientApplication(
                        context,
                        msalConfigFile,
                        MultipleAccountCreatedListener(emitter)
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private class MultipleAccountCreatedListener(
        private val emitter: SingleEmitter<IMultipleAccountPublicClientApplication>
    ) : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
        override fun onCreated(application: IMultipleAccountPublicClientApplication) {
            emitter.onSuccess(application)
        }

        /**
         * The subscriber receives the error first, and the exception is then sent to the crash
         * logger.
         */
        override fun onError(exception: MsalException) {
            emitter.onError(exception)
            CrashLogger.logException(exception)
        }
    }
}
