package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import dagger.Lazy
import app.ext.computationToMainSingle
import app.login2.CompletableUseCase
import app.login4.AuthRepository
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import io.reactivex.rxjava3.disposables.Disposable

class AzureLoginLauncher(
        private val initializeLoginSystemUseCase: CompletableUseCase,
        private val authRepository: Lazy<AuthRepository>
) : LoginFlow {

    /**
     * Reassigned on every login start, so it only ever holds the latest attempt.
     */
    private var subscription: Disposable = Disposable.empty()
    override fun startLogin(activity: Activity, requestCode: Int, isReAuthentication: Boolean) {
        startLoginFlow(isReAuthentication) {
            // The request code is passed through so the caller can match the activity result.
            activity.startActivityForResult(createLoginIntent(activity), requestCode)
        }
    }

    private fun createLoginIntent(context: Context): Intent = Intent(context, AzureB2CLoginActivity::class.java)

    private fun startLoginFlow(isReAuthentication: Boolean, onLoggedIn: () -> Unit) {
        subscription.dispose()
        //execute the use case, emit Unit then check if the user is already logged in or not
        subscription = initializeLoginSystemUseCase.execute().toSingle{Unit}.map {
            !authRepository.get().isLoggedIn()
        }.computationToMainSingle().subscribe({ isLoggedOut: Boolean ->
            if ((isLoggedOut) || isReAuthentication) {
                onLoggedIn()
            }
        }, {
            // The login flow is not started when initialisation or the logged-in check fails.
        })
    }
}
