/*
 * Provides the common base for the app's activities. On creation it runs the screen setup and
 * tracking hooks, and on resume it lets the deeplink manager continue pending work. Menu, back,
 * activity-result and permission callbacks are passed on to weakly held listeners. One current
 * dialog is tracked, and actions queued while it is open, finish among them, run once it is
 * dismissed. Login is started with a fixed request code, and an OK result for that code triggers a
 * login check in the login view model's coroutine scope.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import async.state.ActivityCallbackBase
import app.common.report
import app.common.sendEmail
import app.common.showErrorDialog
import app.common.toErrorResultOf
import app.di3.AppComponent
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface
import app.maps.model.MapTarget as DeeplinkData
import app.maps.model.DeeplinkManager
import entrypoints.ActivityEntryPoint
import app.errors.ErrorType2
import app.ext.checkMessage
import app.di3.FontResources
import kotlinx.coroutines.launch
import app.login.LoginFlow
import app.login3.LoginViewModel
import app.login4.NoAccountException
import ui.text.TextHolder
import tracking2.Screen
import tracking2.ScreenTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.lang.ref.WeakReference

abstract class BaseActivity(contentLayoutId: Int) :
    AppCompatActivity(contentLayoutId),
    BaseActivityInterface,
    Screen {
    companion object {
        /**
         * Clear-top together with single-top brings an already running instance of the target
         * forward and drops the activities above it, instead of stacking a new copy.
         */
        private const val DEFAULT_FLAG = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }

    override lateinit var screenTracker: ScreenTracker
    lateinit var deeplinkManager: DeeplinkManager
    lateinit var loginLauncher: LoginFlow
    override lateinit var loginViewModel: LoginViewModel

    override val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Listeners are held weakly, so registering here does not keep them alive; whoever registers
     * must hold its own strong reference.
     */
    val listeners: MutableList<WeakReference<ActivityCallbackBase>> = mutableListOf()
    /**
     * Filled by runWhenNoDialog while a dialog is open and drained by runPendingActions when the
     * current dialog is dismissed.
     */
    private val pendingActions: MutableList<() -> Unit> = mutableListOf()
    /**
     * When this returns true, a back press that no listener consumed is swallowed instead of
     * reaching the default handling.
     */
    open fun shouldInterceptBack(): Boolean{
        return false
    }
    override fun getScreenName(): String? {
        return title
    }

    private var title: String? = null
    override var dialog: AlertDialog? = null

    private val hasDialog: Boolean
        get() = dialog != null

    override val screenLifecycle: Lifecycle
        get() = lifecycle

    /**
     * Falls back to the decor view's content view; the non-null assertion throws if neither lookup
     * finds android.R.id.content.
     */
    val rootView: View
        get() = findViewById<View>(android.R.id.content)?.rootView
            ?: window.decorView.findViewById<View>(android.R.id.content)!!.rootView

    private fun runPendingActions() {
        // Runs the actions in the order they were queued, then empties the list so that none runs
        // twice.
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    // Runs the callback now, or once the current dialog has been dismissed.
    fun runWhenNoDialog(callback: () -> Unit) {
        if (!hasDialog) {
            callback()
        } else {
            pendingActions.add(callback)
        }
    }

    open fun setupTracking() {
        super<Screen>.trackCurrentScreen()
    }

    open fun setupBase() {
        super<BaseActivityInterface>.initScreen()
    }

    override val context: Context
        get() = this

    override val lifecycle2: Lifecycle
        get() = lifecycle

    /**
     * Works only when the Application is a Hilt-generated component manager whose component is an
     * AppComponent; otherwise the casts throw.
     */
    override val appComponent: AppComponent
        get() = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    override val currentDialog: AlertDialog?
        get() = dialog

    override fun getScreenActivity(): Activity {
        return this
    }

    override fun getEntryPoint(): ActivityEntryPoint {
        return EntryPoints.get(this, ActivityEntryPoint::class.java)
    }

    override fun getIntent(): Intent? {
        val intent = super.getIntent()
        // Sets the activity's class loader on the extras so that custom Parcelable values can be
        // unparcelled when read.
        intent?.setExtrasClassLoader(classLoader)
        return intent
    }

    override fun canHandleDeeplink(deeplinkData: DeeplinkData): Boolean {
        return false
    }

    // Not handled here by default.
    override fun handleDeeplink(deeplinkData: DeeplinkData) {
    }

    override fun openDeeplinkInMain(deeplinkData: DeeplinkData) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(DEFAULT_FLAG)
        startActivity(intent)
    }

    override fun startLogin() {
        // The request code 5451 must match the check in onActivityResult, or a successful login is
        // never verified.
        loginLauncher.startLogin(this, 5451, false)
    }

    override fun finish() {
        if (!hasDialog) {
            super.finish()
        } else {
            // Defers the call; when the dialog is dismissed, finish runs again, finds no dialog
            // and finishes for real.
            runWhenNoDialog { finish() }
        }
    }

    override fun showToast(text: TextHolder, duration: Int) {
        // Only literal and resource-backed texts are shown; any other TextHolder kind leaves toast
        // null, and nothing appears.
        val toast = when (text) {
            is TextHolder.LiteralStringHolder -> Toast.makeText(this, text.getText(), duration)
            is TextHolder.ReferenceStringHolder -> Toast.makeText(this, text.resolve(this), duration)
            else -> null
        }
        toast?.show()
    }

    override fun showDialog(builder: AlertDialog.Builder): AlertDialog? {
        dialog?.dismiss()
        // The identity check makes sure that only the dismissal of the dialog currently held
        // clears the field and flushes the queued actions; dismissing an older dialog leaves the
        // new one's state as it is.
        builder.setOnDismissListener { dismissed ->
            if (dismissed === dialog) {
                dialog = null
                runPendingActions()
            }
        }
        // No dialog is shown while the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            dialog = builder.show()
        }
        val messageView = dialog?.findViewById<TextView>(android.R.id.message)
        // The font is set after show, because the message view can only be found once the dialog
        // has been created.
        messageView?.typeface = ResourcesCompat.getFont(this, FontResources.miloadacmob_regular)
        return dialog
    }

    override fun composeEmail(
        recipient: String,
        subject: String,
        content: String,
        attachments: List<Uri>
    ) {
        sendEmail(recipient, subject, content, attachments)
    }

    override fun sendMail(mailto: String, subject: String, body: String, attachments: List<File>) {
        // Turns each file into a content URI under the authority "<packageName>.fileprovider";
        // getUriForFile throws if no FileProvider with that authority covers the file.
        sendEmail(mailto, subject, body, attachments.map { FileProvider.getUriForFile(this, "$packageName.fileprovider", it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setupTracking()
    }

    override fun onDestroy() {
        clearDisposables()
        // Listeners are told first, then the weak references are cleared and the list emptied, so
        // that no callback reaches a listener after destroy.
        listeners.forEach { it.get()?.onDestroy() }
        listeners.forEach { it.clear() }
        listeners.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // any stops at the first listener that returns true, so later listeners do not see an item
        // that was already consumed.
        if(listeners.any { it.get()?.onOptionsItemSelected(item) == true }) return true
        return onHomeSelected(item, 0)
    }

    open fun onHomeSelected(item: MenuItem, flags: Int): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return false
    }

    override fun onBackPressed() {
        // As with menu items, the first listener that consumes the press stops the rest from
        // seeing it.
        val isConsumed = listeners.any { it.get()?.onBackPressed() == true }
        if (!isConsumed && !shouldInterceptBack()) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        listeners.forEach { it.get()?.onActivityResult(requestCode, resultCode, intent) }

        if (requestCode == 5451 && resultCode == RESULT_OK) {
            checkMessage("login was successful")
            // If the login check throws, the error is reported, the view model is told, and an error
            // dialog is shown.
            loginViewModel.viewModelScope.launch {
                try {
                    ensureLoggedIn()
                } catch (e: Exception) {
                    e.report()
                    loginViewModel.onLoginFailed()
                    ErrorType2.LOGIN.toErrorResultOf().showErrorDialog(this@BaseActivity)
                }
            }
        }
    }

    /**
     * The sign-in screen answered OK: throws unless an account is signed in now, then moves the
     * user's data over (its own failures end in the migration's dialog).
     */
    private suspend fun ensureLoggedIn() {
        if (!loginViewModel.isLoggedIn()) throw NoAccountException
        migrateUserData()
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Listeners are notified before the default handling, unlike activity and permission
        // results, which reach them after super.
        listeners.forEach { it.get()?.onActivityReenter(resultCode, data) }
        super.onActivityReenter(resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listeners.forEach {
            it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    open fun onResumeDispatcher() {
        // Called on every resume, so deeplink work that was held back, for example during login or
        // while the app was in the background, can continue.
        deeplinkManager.resumePending()
    }

    override fun onResume() {
        super.onResume()
        onResumeDispatcher()
    }

}
