/*
 * Turns a delete-account request into UI states on the LiveData from getState. When offline it
 * posts NoInternet at once. Otherwise it runs the logout-and-delete use case through
 * computationToMainObservable and posts Loading on subscribe, then Success or CommonError. One
 * subscription field holds the running request; onCleared disposes it.
 */
package app.account

import account.DeleteAccountResult as AccountDeletionState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.checkNoticeCause
import app.ext.checkTrace
import app.ext.computationToMainObservable
import app.login2.DeleteAccountLogoutUseCase
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Exposes the account deletion outcome as LiveData states: Loading, Success, or an Error.
 */
class AccountDeletionViewModel(
    private val hasInternetConnectionUseCase: HasInternetConnection,
    private val deleteUserAccountOnServerUseCase: DeleteAccountLogoutUseCase,
) : ViewModel() {

    /**
     * Starts already disposed, so deleteAccount and onCleared can dispose it without a null check.
     */
    private var subscription: Disposable = Disposable.disposed()

    private val state = MutableLiveData<AccountDeletionState>()

    fun getState(): LiveData<AccountDeletionState> = state

    fun deleteAccount() {
        if(!hasInternetConnectionUseCase()) {
            state.setValue(AccountDeletionState.Error.NoInternet)

        } else {
            // Disposing the previous request first means a repeated call replaces the earlier
            // deletion instead of running two at once.
            subscription.dispose()
            subscription = deleteUserAccountOnServerUseCase
                .invoke()
                .computationToMainObservable()
                .doOnSubscribe { state.setValue(AccountDeletionState.Loading) }
                .subscribe(
                    {
                        checkTrace("User account deleted successfully")
                        state.setValue(AccountDeletionState.Success)
                    },
                    { err ->
                        checkNoticeCause("Could not delete the user account", err)
                        state.setValue(AccountDeletionState.Error.CommonError)
                    }
                )
        }
    }

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }
}
