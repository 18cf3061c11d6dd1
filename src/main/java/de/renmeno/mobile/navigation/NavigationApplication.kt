/*
 * Sets up the whole app when the process starts, then reacts to app-wide events for the rest of
 * its life. onCreate runs the setup in a fixed order: error handling and logging first, then
 * configuration, map keys, activity tracking and the sync job, and finally the long-lived
 * subscriptions for replication errors, logouts, Android Auto and consent. These subscriptions run
 * on Rx and coroutines. They all use lastStartedActivityTracker to find the foreground activity
 * for any UI they show, such as a snackbar, a dialog or a navigation reset. Every lateinit field
 * must be injected before onCreate reads it, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package de.renmeno.mobile.navigation

import android.app.job.JobScheduler
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.multidex.MultiDex
import app.login4.AuthRepository
import androidauto.AndroidAutoEventHandler
import androidauto.ConnectionStatusFlow
import app.route.state2.StateStackStore
import appversion.AppVersionSync
import app.auth2.CredentialsProvider
import autoconnection.AndroidAutoState
import app.sharedstate.ClearCurrentSharedAndroidAutoStateUseCase
import app.di3.BaseActivity as BaseApplication
import app.di3.StringResources
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConsentManager
import core.CoreConfiguration
import app.couchbase.ReplicationErrorEvent
import logging.CrashLogger
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import de.renmeno.mobile.core.AppServices
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.business.couchbase.SyncException
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import app.errors.ErrorType2
import app.errors.GlobalErrorHandler
import app.common.ErrorUtils
import app.common.asBaseActivity
import app.common.showErrorSnackbar
import app.common.toErrorResultOf as toErrorMessage
import okhttp3.Response as NetworkResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.support.ActivityTracker
import logging2.Logger
import logging.LoggerRegistry
import logging2.Logs
import login.LoginAction
import app.geo.MapApiKey
import network.http.LoggingInterceptor
import network.http.toException
import notification.NotificationHelper
import consent2.ConsentType
import app.reactive.RxBinder
import app.review.ReviewPrompter
import app.session.AuthSessionManager
import app.session.NavigationSessionController
import app.session.SessionRefreshMode
import survey.SurveyManager
import darkmode.DarkModeController
import ui.BaseActivity

class NavigationApplication : BaseApplication(), RxBinder, LoginAction, HasAndroidInjector {

    @Inject
    lateinit var clearCurrentSharedAndroidAutoStateUseCase: ClearCurrentSharedAndroidAutoStateUseCase

    @Inject
    lateinit var getAndroidAutoStatusUseCase: ConnectionStatusFlow

    @Inject
    lateinit var subscribeToAndHandleAndroidAutoEventsUseCase: AndroidAutoEventHandler

    @Inject
    lateinit var consentManager: ConsentManager

    /**
     * This injected string becomes MapApiKey.secondaryApiKey in onCreate.
     */
    @Inject
    lateinit var geocodingAccessToken: String

    @Inject
    lateinit var  userDataManager:  NavigationSessionController

    @Inject
    lateinit var provider: CredentialsProvider

    @set:Inject
    lateinit var couchbaseDatabaseManager:  AuthSessionManager

    @Inject
    lateinit var updateInstalledAppVersionUseCase: AppVersionSync

    @Inject
    lateinit var dispatchingAndroidInjector:  DispatchingAndroidInjector<Any>
    @Inject
    lateinit var coreApi: AppServices

    @Inject
    lateinit var loggingHooks: LoggingInterceptor

    @Inject
    lateinit var appStateManager: StateStackStore

    @Inject
    lateinit var appThemeSwitcher: DarkModeController

    @Inject
    lateinit var lastStartedActivityTracker: ActivityTracker

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var surveyReminderManager: SurveyManager

    @Inject
    lateinit var appReviewManager: ReviewPrompter
    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Becomes true once a synchronization snackbar has been shown, and is never reset, so at most
     * one such snackbar appears per process.
     */
    private var syncStarted = false

    /**
     * Made once per application instance; nothing in this class clears or disposes it.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Assigned at construction, so getContext returns non-null from then on rather than only
        // after onCreate.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // A RuntimeException from MultiDex.install is logged as a warning and startup continues.
        try {
            MultiDex.install(this)
        } catch (e: RuntimeException) {
            Logs.warn("Multidex init failed - its ok if it happens under robolectric")
        }
    }

    override fun onCreate() {
        Logs.debug("Started")
        super.onCreate()

        // The global handler and crash logger are installed before the remaining steps, so
        // failures in those steps are reported.
        GlobalErrorHandler.installHandler()
        LoggerRegistry.addLogger(logTree)

        // The suspend refresh is launched without waiting for it, so it runs alongside the rest of
        // onCreate, and the job is not kept.
        MainScope().launch {
            updateInstalledAppVersionUseCase.refresh()
        }
        notificationHelper.setup()
        appThemeSwitcher.applySavedMode()
        appStateManager.subscribeToActions()
        registerLoggingHook()

        // Core configuration runs before the token environment and map keys are set in the next
        // steps.
        CoreConfiguration(
            "wss://sync.example/",
            "navigation",
            "navigation.zip",
            "app_user",
            "https://api.example/"
        ).configureCore()
        coreApi.setActiveTokenEnv("release")
        MapApiKey.apiKey = provider.apimSubscriptionKey
        MapApiKey.secondaryApiKey = geocodingAccessToken
        // Registering the tracker here gives the snackbar, the logout dialog and the Android Auto
        // reset a current activity to act on.
        registerActivityLifecycleCallbacks(lastStartedActivityTracker)
        surveyReminderManager.refresh()
        appReviewManager.saveFirstLaunchTime()
        scheduleDataSync()
        observeErrorEvents()
        userDataManager.trackLoginState()
        showLoginExpiredDialog()
        observeStartedActivity()
        launchAndroidAutoObservers()
        // Consent is handled last, so Crashlytics collection keeps its existing setting until this
        // step runs.
        setupConsent()
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    private fun setupCrashlytics() {
        // Collection is switched on only when Crashlytics consent is given; the consent listener
        // calls this again on every change.
        val consentCrashlytics = consentManager.isConsentGiven(ConsentType.Crashlytics.id)
        FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(consentCrashlytics)
    }

    private fun launchAndroidAutoObservers() {
        // The scope is not tied to any lifecycle, so the collection runs for as long as the
        // process does.
        CoroutineScope(Dispatchers.Default).launch {
            getAndroidAutoStatusUseCase.connectionStatus()
                .collect {
                    when (it) {
                        AndroidAutoState.CONNECTED -> {
                            Logs.debug("android auto connected")
                            // The reset happens only when the foreground activity is a
                            // NavigationActivity; in any other case a connection is only logged.
                            if (lastStartedActivityTracker.currentActivity is NavigationActivity) {
                                (lastStartedActivityTracker.currentActivity as? NavigationActivity)?.resetNavigation()
                            }
                        }
                        AndroidAutoState.DISCONNECTED -> {
                            Logs.debug("android auto disconnected")
                            // Clearing runs in its own IO coroutine, so the status collector is
                            // not held up by it.
                            CoroutineScope(Dispatchers.IO).launch {
                                clearCurrentSharedAndroidAutoStateUseCase.clear()
                            }
                        }
                        else -> {}
                    }
                }
        }

        // A separate coroutine is needed because collect suspends, and events would otherwise wait
        // on the status flow.
        CoroutineScope(Dispatchers.Default).launch {
            subscribeToAndHandleAndroidAutoEventsUseCase.collectEvents()
        }
    }

    /**
     * As the LoginAction, this expires the session instead of starting a login screen.
     */
    override fun execute() {
        userDataManager.expireSession()
    }

    /**
     * The message is always logged; the exception is logged only when it is non-null.
     */
    fun logError(message: String, e: Throwable?) {
        CrashLogger.log(message)
        e?.let { CrashLogger.logException(it) }
    }

    private val logTree by lazy {
        object : Logger() {
            override fun isLoggable(level: Int): Boolean {
                // Only levels other than VERBOSE, DEBUG and INFO are kept. For example, Log.WARN
                // and Log.ERROR reach CrashLogger through logError, while Log.DEBUG is dropped.
                return level != Log.VERBOSE && level != Log.DEBUG && level != Log.INFO
            }

            override fun logWithTag(level: Int, tag: String?, message: String, e: Throwable?) {
                logError(message, e)
            }
        }
    }

    private fun onAutoConnectionHook() {
    }

    private fun setupConsent() {
        // initialize is called before the first consent read in setupCrashlytics.
        consentManager.initialize()
        setupCrashlytics()
        consentManager.createListener {
            setupCrashlytics()
        }
    }

    private fun observeErrorEvents() {
        couchbaseDatabaseManager.documentEvents().bindFlowable { errorEvent: ReplicationErrorEvent ->
            if (!syncStarted) {
                // firstOrError takes a single value from the non-anonymous stream; if the stream
                // completes empty, the error lambda reports it.
                bindSingleWithDefaults(couchbaseDatabaseManager.isNonAnonymousStream().firstOrError(), { dbPresent ->
                    if (dbPresent) {
                        // Every error seen while a non-anonymous database is present is reported,
                        // recoverable or not.
                        ErrorUtils.report(errorEvent.error)
                        if (isRecoverableError(errorEvent)) {
                            lastStartedActivityTracker.currentActivity?.let { activity ->
                                val errorType: ErrorType2 = ErrorType2.SYNCHRONIZATION
                                errorType.toErrorMessage().showErrorSnackbar(activity.findViewById(android.R.id.content))
                                // The flag is set only when an activity was available, so an event
                                // that arrives with no activity leaves later events free to show
                                // the snackbar.
                                syncStarted = true
                            }
                        }
                    }
                }) { error: Throwable ->
                    ErrorUtils.report(
                            error
                    )
                }
            }
        }
    }

    private fun isRecoverableError(errorEvent: ReplicationErrorEvent): Boolean {
        // && binds tighter than ||. The result is true unless the cause is
        // SyncConditionsNotMetException with a non-null userId. For example, a userId of null
        // gives true, a set userId gives false, and any other cause, including null, gives true.
        return errorEvent.error.cause is SyncException.SyncConditionsNotMetException && (errorEvent.error.cause as SyncException.SyncConditionsNotMetException).userId == null
                || errorEvent.error.cause !is SyncException.SyncConditionsNotMetException
    }

    /**
     * Simple dialog for cb sync login expired
     */

    private fun showLoginExpiredDialog() {
        // Manual logouts are filtered out, so a logout the user started does not show the
        // expired-login dialog.
        userDataManager.observeLogouts().filter { it != SessionRefreshMode.Manual }.bindFlowable {
            // When no activity is tracked, the event is dropped and no dialog appears.
            lastStartedActivityTracker.currentActivity?.let { activity ->
                AlertDialog.Builder(activity)
                    .setTitle(StringResources.login_expired_alert_title)
                    .setMessage(StringResources.login_expired_alert_message)
                    .setPositiveButton(StringResources.login_expired_alert_button_login) { _, _ ->
                        activity.asBaseActivity()?.startLogin()
                    }
                    .setNegativeButton(StringResources.button_cancel) { _, _ -> }
                    .also { dialogBuilder ->
                        if (activity is BaseActivity) {
                            // The dialog is shown only when the activity is a ui.BaseActivity; for
                            // any other activity, the builder is discarded.
                            activity.showDialog(dialogBuilder)
                        }
                    }
            }
        }
    }

    private fun registerLoggingHook() {
        // Each response passed to this listener is logged as a warning and turned into an
        // exception for the crash log.
        loggingHooks.setListener { response: NetworkResponse ->
            Logs.warn("Networking error response $response")
            CrashLogger.logException(response.toException())
        }
    }

    private fun observeStartedActivity() {
        lastStartedActivityTracker.activityFlow.bindFlowable { activity ->
            if (activity.isPresent) {
                onAutoConnectionHook()
            }
        }
    }

    /**
     * Schedules the personal data sync job
     */
    private fun scheduleDataSync() {
        // The cast throws if the system service is not a JobScheduler.
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        PersonalDataSyncJobService.scheduleJob(this, jobScheduler)
    }

    companion object {

        private var instance: NavigationApplication? = null

        fun getContext(): Context? {
            // Returns null until the application object has been constructed.
            return instance?.applicationContext
        }
    }
}
