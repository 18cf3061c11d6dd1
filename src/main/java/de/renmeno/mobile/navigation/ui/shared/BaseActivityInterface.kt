package de.renmeno.mobile.navigation.ui.shared

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.maps.model.MapTarget
import entrypoints.ActivityEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging2.Logs
import ui.text.TextHolder

/**
 * What every screen activity offers its fragments and helpers: dialogs, toasts, mail, login,
 * deeplinks, and subscriptions that end with the screen.
 */
interface BaseActivityInterface {
    var dialog: AlertDialog?
    val screenLifecycle: Lifecycle

    fun getContext(): Context
    fun getScreenActivity(): Activity
    fun getDisposables(): CompositeDisposable
    fun getEntryPoint(): ActivityEntryPoint
    fun canHandleDeeplink(deeplinkData: MapTarget): Boolean
    fun handleDeeplink(deeplinkData: MapTarget)
    fun openDeeplinkInMain(deeplinkData: MapTarget)
    fun startLogin()
    fun showToast(text: TextHolder, duration: Int)
    fun showDialog(builder: AlertDialog.Builder): AlertDialog?

    /** A plain alert: title, message and one button that closes it. */
    fun showAlert(title: String, message: String, button: String): AlertDialog? =
        showDialog(AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setPositiveButton(button, null))
    fun composeEmail(recipient: String, subject: String, content: String, attachments: List<Uri>)

    /** Hook run once in onCreate; a screen overrides it to set itself up. */
    fun initScreen() = Unit

    fun clearDisposables() = getDisposables().clear()

    /** Runs the work off the main thread; a failure is logged. */
    fun bindDefaults(completable: Completable): Disposable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Logs.error("background work failed", it) })
            .also { getDisposables().add(it) }

    fun <T : Any> bindOnSuccess(single: Single<T>, onSuccess: (T) -> Unit): Disposable =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { Logs.error("background work failed", it) })
            .also { getDisposables().add(it) }

    /** Delivers on the main thread until the screen is destroyed. */
    fun <T : Any> subscribeWithLifecycle(stream: Flowable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        stream.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { onError(it) })
            .also { getDisposables().add(it) }
}
