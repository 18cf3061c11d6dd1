/*
 * Runs the car app as a foreground service and gives the car host a session built through
 * dependency-injection components. onCreate raises a running flag in the companion and posts an
 * ongoing notification. That notification's close action sends this service a stop intent, which
 * onStartCommand recognizes. The service then clears the flag, removes the notification and
 * finishes the stored session's car app. Only onCreateSession stores the session, so a shutdown
 * that comes before it has no car app to finish.
 */
package de.renmeno.mobile.navigation_auto.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Icon
import androidx.car.app.CarAppService
import androidx.car.app.R
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import app.component.ComponentLookup
import app.service.AutoServiceComponent
import javax.inject.Provider as InstanceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging2.verbose as logFine

class AutoService : CarAppService() {
    interface ComponentHolder {
        fun getComponent(): InstanceProvider<AutoServiceComponent.Builder>
    }

    interface SessionProvider {
        fun createSession(): AutoSession
    }

    /**
     * Set by onCreateSession and cleared on shutdown or destroy; null means a shutdown has no car
     * app to finish.
     */
    private var session: AutoSession? = null

    companion object {
        /**
         * Held in the companion so observers can read the running state without a service
         * reference. It becomes true in onCreate and false on a stop or when the service is destroyed.
         */
        private val foregroundState = MutableStateFlow(false)
        private val foregroundStateFlow: StateFlow<Boolean> = foregroundState

        /**
         * sendStop and the notification's close action both use this intent, and onStartCommand
         * checks the same extra key, so the three must stay equal.
         */
        private fun createStopIntent(ctx: Context): Intent = Intent(ctx, AutoService::class.java)
            .putExtra("STOP_ANDROID_AUTO", true)

        fun getForegroundState() = foregroundStateFlow
        /**
         * If the service is not running, this starts it first, so onCreate raises the flag and
         * posts the notification before the stop intent tears it down again.
         */
        fun sendStop(ctx: Context) {
            ctx.startService(createStopIntent(ctx))
        }

        /** Opens the app's start screen on the phone, where the onboarding runs. */
        fun startOnboarding(ctx: Context) {
            // Nothing happens when the package has no launch intent; NEW_TASK is needed because
            // the context need not be an activity.
            ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                ?.let { ctx.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        foregroundState.value = true
        showForegroundNotification()
    }

    @Suppress("ReturnCount")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra("STOP_ANDROID_AUTO", false) == true) {
            shutdownService()
            // START_NOT_STICKY keeps the system from recreating the service after this deliberate
            // stop.
            return START_NOT_STICKY
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun shutdownService() {
        // The flag drops before the notification is removed and the service stopped, so observers
        // see the stop first; the session's car app is then closed and its reference released.
        foregroundState.value = false
        stopForeground(true)
        stopSelf()
        session?.let { sess ->
            sess.carContext.finishCarApp()
            session = null
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        foregroundState.value = false
        session = null
        super.onDestroy()
    }

    override fun createHostValidator(): HostValidator {
        // Debuggable builds accept every host; other builds accept only the hosts in the allowlist
        // array resource.
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return if (isDebug) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    private fun showForegroundNotification() {
        val stopIntent = PendingIntent.getService(
            this@AutoService,
            0,
            createStopIntent(this@AutoService),
            PendingIntent.FLAG_IMMUTABLE
        )
        val closeAction = Notification.Action.Builder(
            Icon.createWithResource(this@AutoService, app.res2.DrawableIds.ic_close_black_primary),
            this@AutoService.getString(app.resources.StringResources.androidAuto_ongoingNotification_button_close),
            stopIntent
        ).build()
        val notification = Notification.Builder(this@AutoService, "ANDROID_AUTO")
            .setContentTitle(getText(app.resources.StringResources.androidAuto_ongoingNotification_title))
            .setContentText(getText(app.resources.StringResources.androidAuto_ongoingNotification_message))
            .setActions(closeAction)
            .setSmallIcon(app.res2.DrawableIds.img_adac_logo_black)
            .setOngoing(true)
            .build()
        // startForeground requires a nonzero notification ID.
        startForeground(424221, notification)
        logFine("starting android auto service in foreground")
    }

    override fun onCreateSession(): Session {
        // Resolves the application-level holder, takes a fresh builder from its provider and binds
        // this service into it. It then builds a service-scoped component, creates the session
        // from it and keeps that session for shutdownService.
        val component = ComponentLookup.resolveComponent(
            applicationContext, ComponentHolder::class.java
        )
        val cerBuilder = component.getComponent().get()
        cerBuilder.setService(this@AutoService)
        val cerComponent = ComponentLookup.resolveComponent(
            cerBuilder.build(), SessionProvider::class.java
        )
        return cerComponent.createSession().also {
            session = it
        }
    }
}
