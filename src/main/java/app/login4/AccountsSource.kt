package app.login4

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import app.reactive2.v_2

/**
 * Accounts are read from the application whenever fetchAccounts runs; nothing is kept here.
 */
object AccountsSource {
    fun getAccountsSingle(application: IMultipleAccountPublicClientApplication) =
        subscribeAccounts(application)

    private fun subscribeAccounts(application: IMultipleAccountPublicClientApplication) =
        v_2.m { fetchAccounts(application) }.x(us.a_2.b())

    private fun fetchAccounts(application: IMultipleAccountPublicClientApplication) =
        application.accounts
}
