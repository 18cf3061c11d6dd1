/*
 * Reads the MSAL app's account list as a Single whose callable runs on the io scheduler, so the
 * lookup stays off the subscriber's thread.
 */
package app.login4

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import io.reactivex.rxjava3.core.Single

object AccountsSource {
    fun getAccountsSingle(application: IMultipleAccountPublicClientApplication) =
        subscribeAccounts(application)

    private fun subscribeAccounts(application: IMultipleAccountPublicClientApplication) =
        Single.fromCallable { fetchAccounts(application) }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    private fun fetchAccounts(application: IMultipleAccountPublicClientApplication) =
        application.accounts
}
