package de.renmeno.mobile.navigation.ui.shared

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.maps.model.MapTarget
import entrypoints.ActivityEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging2.Logs

/**
 * What every screen activity offers its fragments and helpers: dialogs, toasts, mail, login,
 * deeplinks, and subscriptions that end with the screen. It is a [NavigationScreen2]: the route
 * calls of that interface are the deeplink calls here.
 */
interface BaseActivityInterface : NavigationScreen2 {
    var dialog: AlertDialog?
    val screenLifecycle: Lifecycle

    fun getScreenActivity(): Activity
    fun getEntryPoint(): ActivityEntryPoint
    fun canHandleDeeplink(deeplinkData: MapTarget): Boolean
    fun handleDeeplink(deeplinkData: MapTarget)
    fun openDeeplinkInMain(deeplinkData: MapTarget)
    override fun isRouteSupported(target: MapTarget) = canHandleDeeplink(target)
    override fun showRoute(target: MapTarget) = handleDeeplink(target)
    override fun saveRoute(target: MapTarget) = openDeeplinkInMain(target)
    fun startLogin()

    /** A plain alert: title, message and one button that closes it. */
    fun showAlert(title: String, message: String, button: String): AlertDialog? =
        showDialog(AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null))
    fun composeEmail(recipient: String, subject: String, content: String, attachments: List<Uri>)

    /** Run once in onCreate: while the screen is started, a connecting Android Auto takes over ([refresh]). */
    fun initScreen() = observeAndroidAutoWhileStarted()

    /** Runs the work off the main thread; a failure is logged. */
    fun bindDefaults(completable: Completable): Disposable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Logs.error("background work failed", it) })
            .also { disposables.add(it) }

    fun <T : Any> bindOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Disposable =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { Logs.error("background work failed", it) })
            .also { disposables.add(it) }

    /** Delivers on the main thread until the screen is destroyed. */
    fun <T : Any> subscribeWithLifecycle(stream: Flowable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        stream.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { onError(it) })
            .also { disposables.add(it) }
}
