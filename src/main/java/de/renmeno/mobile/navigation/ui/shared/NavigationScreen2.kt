package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import autoconnection.AndroidAutoState as AndroidAutoConnectionState
import app.common.ErrorUtils
import app.di3.AppComponent
import app.di3.StringResources
import login.migration.LegacyRoutesMigrator
import app.favorites2.FavoriteRepository
import app.login3.LoginViewModel
import app.maps.model.MapTarget
import app.reactive.RxBinder
import app.route.state2.StateStackStore
import app.favorites.migration.LegacyRoutesMigrator as RouteRepository
import sendroute.SendRouteToAndroidAutoUseCase as RouteTransferService
import app.support.ContactEmailBuilder
import androidauto.ConnectionStatusFlow
import de.renmeno.mobile.navigation.ui.loading.FullscreenLoadingActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging2.log
import ui.text.TextHolder
import ui.text.TextHolders

/**
 * Shared behaviour of navigation screens: Android Auto hand-over, user data migration and dialogs
 */
interface NavigationScreen2 : RxBinder {

    /**
     * Repository used to retry the legacy routes migration
     */
    val routeRepository: RouteRepository
        get() = appComponent.routeRepository()

    /**
     * The [Lifecycle] of this [NavigationScreen2], used for launching coroutines
     */
    val lifecycle2: Lifecycle

    /**
     * The view model whose scope runs the legacy routes migration retry
     */
    val loginViewModel: LoginViewModel
        get() = appComponent.loginViewModel()

    /**
     * The use case used for user data migration
     */
    val migrationUseCase: LegacyRoutesMigrator
        get() = appComponent.legacyRoutesMigrator()

    /**
     * Source of the Android Auto connection state
     */
    val connectionStatusFlow: ConnectionStatusFlow
        get() = appComponent.connectionStatusFlow()

    /**
     * The store holding the navigation state stack
     */
    val stateStackStore: StateStackStore
        get() = appComponent.stateStackStore()

    /**
     * The [AppComponent] to communicate with the application from this [NavigationScreen2]
     */
    val appComponent: AppComponent

    /**
     * Composes the body of problem report emails
     */
    val emailComposer: ContactEmailBuilder
        get() = appComponent.contactEmailBuilder()

    /**
     * Repository needed to resolve a pending route
     */
    val favoriteRepository: FavoriteRepository
        get() = appComponent.favoriteRepository()

    /**
     * Hands a resolved route over to the car screen
     */
    val routeTransferService: RouteTransferService
        get() = appComponent.routeTransferService()

    val context: Context

    fun showRoute(target: MapTarget)

    fun saveRoute(target: MapTarget)

    /**
     * Asks if the given route is currently supported by this [NavigationScreen2]
     */
    fun isRouteSupported(target: MapTarget): Boolean

    /**
     * Called when the legacy routes migration fails: hides the loading screen and shows
     * an [AlertDialog] offering to retry, to skip or to report the problem by mail
     */
    fun onMigrationFailed() {
        // Closes the loading screen before the dialog appears, so the dialog is not left behind
        // it.
        FullscreenLoadingActivity.launchAndClose(context)
        val dialogBuilder = AlertDialog.Builder(context).apply {
            setTitle(StringResources.bookmarks_routes_migration_error_alert_title)
            setMessage(StringResources.bookmarks_routes_migration_error_alert_message)
            setPositiveButton(StringResources.bookmarks_routes_migration_error_alert_button_retry) { _, _ ->
                loginViewModel.viewModelScope.launch {
                    // A retry shows the loading screen again. Any failure opens this dialog anew,
                    // so retry can repeat until the migration succeeds or is skipped.
                    FullscreenLoadingActivity.launch(context)
                    val result = runCatching {
                        // runCatching also catches CancellationException, so cancelling the view
                        // model scope counts as a failure here.
                        routeRepository.migrate()
                    }
                    if (result.isFailure) {
                        onMigrationFailed()
                    } else {
                        FullscreenLoadingActivity.launchAndClose(context)
                    }
                }
            }
            setNegativeButton(StringResources.bookmarks_routes_migration_error_alert_button_skip) { _, _ ->
                "skipped legacy route migration after error".log()
            }
            setNeutralButton(StringResources.bookmarks_routes_migration_error_alert_button_sendMail) { _, _ ->
                "sending mail after failed legacy route migration".log()
                // Lifecycle.coroutineScope is cancelled when the lifecycle is destroyed, which
                // drops a mail that is still being composed.
                lifecycle2.coroutineScope.launch {
                    val userData = emailComposer.fetchUserData()
                    val recipient = context.getString(StringResources.settings_reportProblem_email_recipient)
                    val subject = context.getString(StringResources.settings_reportProblem_email_subject)
                    val body = emailComposer.buildEmailBody(context, userData)
                    sendMail(recipient, subject, body)
                }
            }
        }
        showDialog(dialogBuilder)
    }

    /**
     * The dialog currently shown, null otherwise
     */
    val currentDialog: AlertDialog?

    /**
     * Shows an [AlertDialog] built from the given builder
     *
     * @param builder The given [AlertDialog.Builder]
     * @return The [AlertDialog] that is shown, null when the screen is finishing
     */
    fun showDialog(builder: AlertDialog.Builder): AlertDialog?

    /**
     * Finishes the task hosting this screen
     */
    fun finishAndRemoveTask()

    /**
     * Sends an email to [mailto] with the given [subject], [body] and [attachments]
     */
    fun sendMail(
        mailto: String,
        subject: String,
        body: String,
        attachments: List<File> = emptyList(),
    )

    fun showToast(text: TextHolder, duration: Int)

    /**
     * Called when Android Auto connects: a pending route is handed over to the car screen
     * before the task is finished; without route state the state stack is cleared and
     * the task finished right away
     */
    fun refresh() {
        clearDisposables()
        // Null when the store has no route state, which leads to the run branch below.
        val routeState = stateStackStore.takeIf { store ->
            store.hasRouteState()
        }
        // launch always returns a Job, so run executes only when there is no route state, never
        // after a launched transfer.
        routeState?.let { store ->
            lifecycle2.coroutineScope.launch {
                // When no route state is found, the stack is not reset and the task stays open.
                // The same holds when toSharedRoute returns null.
                val findRouteState = store.findRouteState() ?: return@launch
                findRouteState.toSharedRoute(favoriteRepository)?.let { route ->
                    lifecycle2.coroutineScope.launch(context = Dispatchers.Main) {
                        routeTransferService.send(route)
                        store.resetToStates(emptyList())
                        finishAndRemoveTask()
                    }
                }
            }
        } ?: run {
            stateStackStore.resetToStates(emptyList())
            finishAndRemoveTask()
        }
        // Shown in every case and right away, without waiting for the transfer launched above.
        showToast(
            text = TextHolders.resText(StringResources.android_auto_toast_use_auto_screen),
            duration = Toast.LENGTH_LONG,
        )
    }

    /**
     * Calls [refresh] whenever Android Auto connects while the screen is started
     */
    fun observeAndroidAutoWhileStarted() {
        // Read once, so launch and repeatOnLifecycle use the same Lifecycle instance.
        val lifecycle2 = lifecycle2
        lifecycle2.coroutineScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so connections while
            // stopped are not collected.
            lifecycle2.repeatOnLifecycle(Lifecycle.State.STARTED) {
                connectionStatusFlow.connectionStatus()
                    .filter { it == AndroidAutoConnectionState.CONNECTED }
                    .collect {
                        refresh()
                    }
            }
        }
    }

    /**
     * Migrates user data while the loading screen is shown
     */
    suspend fun migrateUserData() {
        "migrating user data".log()
        // The loading screen stays up for the whole migration. Each exit path closes it: on
        // success here, in onMigrationFailed for migration errors, and before rethrowing
        // otherwise.
        FullscreenLoadingActivity.launch(context)
        try {
            migrationUseCase.migrateLegacyRoutes()
            "finished user data migration".log()
            FullscreenLoadingActivity.launchAndClose(context)
        } catch (throwable: Exception) {
            // CancellationException is an Exception, so cancellation also takes the else branch
            // and is rethrown.
            when (throwable) {
                is LegacyRoutesMigrator.MigrateLegacyRoutesException -> {
                    // The wrapped original error is reported rather than the wrapper.
                    ErrorUtils.report(throwable.original)
                    onMigrationFailed()
                }
                else -> {
                    FullscreenLoadingActivity.launchAndClose(context)
                    throw throwable
                }
            }
        }
    }

    /**
     * Shows an [AlertDialog] whose buttons dismiss the current dialog before running their action
     */
    fun showAlertDialog(
        title: String,
        message: String,
        positiveText: String? = null,
        negativeText: String? = null,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null,
    ): AlertDialog? {
        val dialogBuilder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            // A null text adds no button, and its action is then never called.
            positiveText?.let {
                // Only a dialog that is still showing is dismissed. The action runs even when
                // there is no current dialog.
                setPositiveButton(it) { _, _ ->
                    currentDialog?.takeIf { dialog ->
                        dialog.isShowing
                    }?.dismiss()
                    positiveAction?.invoke()
                }
            }
            negativeText?.let {
                setNegativeButton(it) { _, _ ->
                    currentDialog?.takeIf { dialog ->
                        dialog.isShowing
                    }?.dismiss()
                    negativeAction?.invoke()
                }
            }
        }
        return showDialog(dialogBuilder)
    }
}
