/*
 * Runs the injected sign-in use case as soon as the screen is created and turns its outcome into
 * an activity result for the caller. onCreate inflates the layout and sets up the toolbar, then
 * calls requestLogin, which subscribes to the Single returned by start(this). Success finishes
 * with RESULT_OK, a UserCancelException finishes with RESULT_CANCELED, and any other error
 * finishes with RESULT_ERROR_CODE and the throwable under RESULT_ERROR. The one subscription lives
 * in a single field, so a new request or onDestroy disposes it.
 */
package de.renmeno.mobile.logincomponent.ui.azure

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.microsoft.identity.common.java.exception.UserCancelException
import databinding.ActivityAzureB2cLoginBinding
import io.reactivex.rxjava3.disposables.Disposable
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.checkTrace
import app.ext.computationToMainSingle
import app.ext.hide
import app.ext.loadTintedDrawable
import app.injection.InjectedActivity
import javax.inject.Inject
import app.di3.ColorResources as ColorIds
import app.res2.DrawableIds
import app.di3.StringResources as LoginStrings
import app.login2.SignInUseCase
import token.LoginManager

internal class AzureB2CLoginActivity : InjectedActivity() {

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var initializeAndAuthenticate: SignInUseCase

    private lateinit var binding: ActivityAzureB2cLoginBinding

    private var disposable: Disposable = Disposable.empty()

    /**
     * The toolbar up button goes through the back handling, so closing from the toolbar acts like
     * pressing back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzureB2cLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(LoginStrings.login_weblogin_toolbar_title_alternative)
            // The tinted close icon replaces the up arrow only when the drawable loads; if it
            // comes back null, the default indicator stays.
            this@AzureB2CLoginActivity.loadTintedDrawable(
                ColorIds.tint_daynight_icon,
                DrawableIds.ic_close_black_primary
            )?.let {
                setHomeAsUpIndicator(it)
            }
        }
        requestLogin()
    }

    private fun requestLogin() {
        checkTrace("Requesting user login $this")

        // Disposing first means at most one login subscription is alive if requestLogin runs
        // again.
        disposable.dispose()
        disposable = initializeAndAuthenticate
            .start(this)
            .computationToMainSingle()
            .subscribe(
                { texts ->
                    checkMessage("Success $texts")
                    finishWithResult(Activity.RESULT_OK)
                },
                { e ->
                    checkNoticeCause("Error while logging in", e)
                    if (e is UserCancelException) {
                        finishWithResult(Activity.RESULT_CANCELED)
                    } else {
                        // A Throwable is Serializable, so it travels in the Intent as a
                        // Serializable extra under RESULT_ERROR.
                        val data = Intent().apply { putExtra(RESULT_ERROR, e) }
                        finishWithResult(RESULT_ERROR_CODE, data)
                    }
                }
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
        checkTrace("Disposing login")
    }

    private fun finishWithResult(resultCode: Int, data: Intent? = null) {
        setResult(resultCode, data)
        hide(binding.progress)
        finish()
    }

    companion object {
        const val RESULT_ERROR = "arg_result_error"
        /**
         * Custom result code for every failure other than a user cancel.
         */
        const val RESULT_ERROR_CODE = 42
    }
}
