/*
 * Runs login as one Rx chain that always ends in a LoginState rather than an error. It initializes
 * the login system, asks AuthRepository whether a user is logged in, and starts sign-in only when
 * logged out or re-authenticating; otherwise it yields LoggedIn. A failure shows an error dialog
 * unless the user cancelled, and is then turned into NotLoggedIn with a reason.
 */
package app.login

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import com.microsoft.identity.common.java.exception.UserCancelException
import dagger.Lazy
import app.ext.checkDebug
import app.ext.checkNotice
import app.ext.computationToMainSingle
import app.login2.CompletableUseCase
import app.login2.SignInUseCase
import app.login4.AuthRepository
import app.login4.LoginFailureReason
import app.login4.LoginState
import io.reactivex.rxjava3.core.Single
import app.res2.DrawableIds
import app.di3.StringResources as LoginStrings
import forcedupdate.FragmentCallbacks as FragmentLifecycleListener
import androidx.fragment.app.DialogFragment
import forcedupdate.TextDialogFragment
import io.reactivex.rxjava3.disposables.Disposable

class LoginScreenLauncher(private val initializeLoginSystemUseCase: Lazy<CompletableUseCase>,
                          private val initializeAndAuthenticate: Lazy<SignInUseCase>,
                          private val authRepository: Lazy<AuthRepository>) : LoginFragmentFlow {

    override fun launch(activity: FragmentActivity, isReauthentication: Boolean): Single<LoginState> {
        // Shared by doOnError, which stores the shown dialog's dismiss action, and doFinally,
        // which runs it once the chain terminates or is disposed.
        var errorDisposable: Disposable = Disposable.empty()
        return initializeLoginSystemUseCase.get()
            .execute()
            .doOnError {  }
            .toSingle { !authRepository.get().isLoggedIn() }
            .flatMap { notLoggedIn ->
                if (notLoggedIn || isReauthentication) {
                    // With isReauthentication true, sign-in runs even for a user who is already
                    // logged in.
                    requestUserLogin(activity)
                } else {
                    //if logged in return logged in
                    Single.just(LoginState.LoggedIn)
                }
            }
            .computationToMainSingle()
            .doOnError {
                // Runs on the main thread because it sits after computationToMainSingle.
                errorDisposable = showErrorDialog(activity.supportFragmentManager, it)
            }
            .doFinally { errorDisposable.dispose() }
            .onErrorReturn {
                // Subscribers never get onError, because every failure becomes a NotLoggedIn value
                // here.
                mapErrorToResult(it)
            }
    }

    private fun requestUserLogin(activity: FragmentActivity): Single<LoginState> {
        checkDebug("Requesting user login $this")
        return initializeAndAuthenticate.get().start(activity)
    }

    private fun showErrorDialog(manager: FragmentManager, error: Throwable?): Disposable {
        // A cancellation by the user is an expected outcome, so no dialog is shown and nothing
        // needs dismissing.
        return if (error == null || error is UserCancelException) {
            Disposable.empty()
        } else {
            checkNotice("Error occurred $error")
            LoginErrorDialogFragment().also {
                it.show(manager, "LoginScreenLauncher.Error.Tag")
                return@also
            }.run { Disposable.fromAction { dialog?.dismiss() } }
        }
    }

    private fun mapErrorToResult(it: Throwable): LoginState {
        // For example, UserCancelException maps to LOGIN_CANCELLED, while any other error maps to
        // UNKNOWN.
        val reason = when (it) {
            is UserCancelException -> LoginFailureReason.LOGIN_CANCELLED
            else -> LoginFailureReason.UNKNOWN
        }

        return LoginState.NotLoggedIn(reason)
    }

    class LoginErrorDialogFragment : TextDialogFragment(DrawableIds.ic_close_circle_red,
        LoginStrings.core_network_error_dialog_title_label,
        LoginStrings.core_network_error_dialog_label,
        LoginStrings.core_network_error_dialog_button_text_ok,
        null) {

        /**
         * The getter builds a new listener on each access, and both callbacks dismiss the dialog
         * with dismissAllowingStateLoss.
         */
        override val listener: FragmentLifecycleListener
            get() = object : FragmentLifecycleListener {
                override fun onFragmentCreated(fragment: DialogFragment) {
                    dismissAllowingStateLoss()
                }

                override fun onFragmentDetached(fragment: DialogFragment) {
                    dismissAllowingStateLoss()
                }
            }


    }

    companion object
}
