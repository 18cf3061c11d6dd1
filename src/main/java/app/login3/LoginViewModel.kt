/*
 * Backs the login screen's state: an observable login state that starts at NEW, an error message,
 * and a user name and email derived from the current registered user. Logout runs through the auth
 * repository, and its outcome moves the state either to LOGGED_OUT with the message cleared, or to
 * ERROR with a generic login error text. Rx subscriptions are held in fields so that onCleared can
 * dispose them when the view model ends.
 */
package app.login3

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.login4.AuthRepository
import app.auth3.CurrentMemberSupplier
import app.auth3.RegisteredUser
import app.ext.computationToMainObservable
import app.di3.StringResources as LoginStrings
import app.login2.AuthRepositoryHolder
import login.SessionUserSync
import kotlinx.coroutines.rx3.await

class LoginViewModel(private val authRepository: AuthRepository,
                     private val context: Application,
                     private val sessionTracker: SessionUserSync,
                     private val getUserDataStream: CurrentMemberSupplier,
                     private val forceRefreshTokenUseCase: AuthRepositoryHolder) : AndroidViewModel(context) {
    private val loginState = MutableLiveData<LoginState>()
    private val errorMessage = ObservableField("")

    private var pendingSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.empty()
    private var logoutSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var loginSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var userDataSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var refreshSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private val sessionSubscription = sessionTracker.observeUserId()
    private val sourceData = MutableLiveData<RegisteredUser?>()

    val userData: LiveData<RegisteredUser?> = sourceData

    init {
        loginState.value = LoginState.NEW
    }

    /**
     * Reads the generic error text from the application's string resources, then switches the
     * state to ERROR.
     */
    private fun showLoginError() {
        errorMessage.set(getApplication<Application>().getString(LoginStrings.login_generic_label_login_error))
        loginState.value = LoginState.ERROR
    }

    /** The login that BaseActivity started did not end in a session. */
    fun onLoginFailed() = showLoginError()

    /**
     * Suspends until the repository's login check delivers its result.
     */
    suspend fun isLoggedIn(): Boolean = authRepository.getLoginCheck().await()

    private fun setLoggedOut() {
        errorMessage.set("")
        loginState.value = LoginState.LOGGED_OUT
    }

    /**
     * Both mapped values fall back to an empty string when there is no registered user, so bound
     * views never receive null.
     */
    val userNameLiveData: LiveData<String> = userData.map { it?.membershipNumber ?: "" }
    val userEmailLiveData: LiveData<String> = userData.map { it?.login ?: "" }

    /**
     * Emits the auth state's value only when it is non-null; states without a user are dropped
     * rather than emitted.
     */
    fun observeUserData(): io.reactivex.rxjava3.core.Flowable<RegisteredUser> = authRepository.observeAuthState().mapOptional { java.util.Optional.ofNullable(it.value) }

    fun subscribeToLogout() {
        loginSubscription = authRepository.logout().computationToMainObservable()
                .subscribe({
                    setLoggedOut()
                }, { ex ->
                    this.showLoginError()
                })
    }


    /**
     * Disposing here stops the held subscriptions from delivering results after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        logoutSubscription.dispose()
        refreshSubscription.dispose()
        sessionSubscription.dispose()
        pendingSubscription.dispose()
    }

    enum class LoginState {
        NEW,
        LOGGED_IN,
        LOGGED_OUT,
        BUSY,
        ERROR
    }
}
