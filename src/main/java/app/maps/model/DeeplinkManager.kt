package app.maps.model

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.deeplink.DeeplinkKind
import app.deeplink.DeeplinkType
import app.di3.StringResources
import app.ext.putTypedExtras
import app.support.ActivityTracker
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface as NavigationScreen2
import logging2.Logs

/**
 * NORMAL dispatches immediately, SCHEDULE_FOR_LATER stores the target as pending, and IGNORE drops
 * it without storing anything.
 */
private enum class DeeplinkMode {
    NORMAL,
    SCHEDULE_FOR_LATER,
    IGNORE,
}

/**
 * Acts as a central manager and simple router for activities waiting for deeplinks.
 *
 * It delays deeplinks while locked and manages [PendingDeeplink]s.
 */
class DeeplinkManager(private val lastStartedActivityTracker: ActivityTracker) {

    /**
     * Holds at most one deeplink; each new pending deeplink replaces the previous one.
     */
    private var pendingDeeplink: PendingDeeplink? = null
    private var mode = DeeplinkMode.NORMAL

    /**
     * Locks deeplink handling.
     *
     * If [defer] is set, incoming deeplinks are kept as pending, otherwise they are ignored.
     */
    fun lock(defer: Boolean) {
        Logs.debug("locking deeplinks")
        // Unlike deferring, ignoring drops incoming targets entirely; nothing is kept for
        // resumePending.
        mode = if (defer) DeeplinkMode.SCHEDULE_FOR_LATER else DeeplinkMode.IGNORE
    }

    /**
     * Sets a pending deeplink, which will be dispatched by [resumePending]. The object will be overwritten by any deeplink after.
     */
    fun setPendingDeeplink(deeplink: PendingDeeplink) {
        pendingDeeplink = deeplink
    }

    /**
     * Dispatches a pending deeplink.
     */
    fun resumePending() {
        // The field is cleared before dispatching, so if dispatch stores the target as pending
        // again (locked, or no activity), that new value is not wiped afterwards.
        pendingDeeplink?.let { pending ->
            pendingDeeplink = null
            dispatch(pending.deeplinkData)
        }
    }

    /**
     * Unlocks deeplink handling.
     */
    fun unlock() {
        Logs.debug("unlocking deeplinks")
        // Unlocking does not dispatch anything by itself; a stored deeplink waits for
        // resumePending.
        mode = DeeplinkMode.NORMAL
    }

    /**
     * Handles deeplinks.
     */
    fun handleUri(activity: Activity, displayMessage: String?, data: Uri?) {
        // A null or unrecognised uri gives a null match, and then nothing is dispatched.
        val match = DeeplinkType.resolve(data)

        // Pay-at-pump bypasses dispatch and the lock mode, so it starts MainActivity even while
        // deeplinks are locked or ignored.
        if (match?.type == DeeplinkKind.PAY_AT_PUMP) {
            activity.startActivity(mainActivityIntentWithSuccessfulPappIntegration(activity))
            return
        }

        // Dispatching
        match?.parse(data)?.also(::dispatch)
    }

    /**
     * Dispatches a [MapTarget] to the respective activity.
     */
    fun dispatch(deeplinkData: MapTarget) {
        when (mode) {
            DeeplinkMode.IGNORE -> return
            // With no current activity, the target is queued as pending instead of being lost.
            DeeplinkMode.NORMAL -> lastStartedActivityTracker.currentActivity?.apply {
                // check if the current activity fits the deeplinks destination
                (this as? NavigationScreen2)?.let { screen ->
                    if (screen.canHandleDeeplink(deeplinkData)) {
                        screen.handleDeeplink(deeplinkData)
                    } else {
                        // keep the deeplink pending
                        pendingDeeplink = PendingDeeplink(deeplinkData)

                        // The target is both stored as pending and handed to the screen to save.
                        screen.openDeeplinkInMain(deeplinkData)
                    }

                    // early return, no need to further process the deeplink
                    return
                }

                // the current activity was not a NavigationScreen2, handling it in an older fashion
                handleForActivity(this, deeplinkData)
                // This returns from dispatch itself, not only from the apply block, so nothing
                // after it runs.
                return
            } ?: run {
                // no activity found, queuing deeplink
                pendingDeeplink = PendingDeeplink(deeplinkData)
            }
            DeeplinkMode.SCHEDULE_FOR_LATER -> pendingDeeplink = PendingDeeplink(deeplinkData)
        }

    }

    private fun handleForActivity(activity: Activity, deeplinkData: MapTarget) {
        // Activities other than NavigationActivity drop the target silently; it is not stored as
        // pending.
        when (activity) {
            is NavigationActivity -> showActiveNavigationAlert(activity, deeplinkData)
        }
    }

    private fun showActiveNavigationAlert(activity: Activity, deeplinkData: MapTarget) {
        // Only location and routing targets prompt the user; all other kinds are dropped while
        // this activity is current.
        when (deeplinkData) {
            is MapTarget.LocationTarget,
            is MapTarget.RoutingTarget -> {
                AlertDialog.Builder(activity).apply {
                    setTitle(StringResources.deeplink_alert_activeNavigation_title)
                    setMessage(StringResources.deeplink_alert_activeNavigation_message)
                    setNegativeButton(StringResources.deeplink_alert_activeNavigation_button_cancel) { _, _ ->
                        // nothing to do
                    }
                    // Confirming stores the target for resumePending and then finishes the
                    // activity; cancelling discards it.
                    setPositiveButton(StringResources.deeplink_alert_activeNavigation_button_confirm) { _, _ ->
                        pendingDeeplink = PendingDeeplink(deeplinkData)
                        activity.finish()
                    }

                }.show()
            }
            is MapTarget.PoiTarget -> Unit
            is MapTarget.PlaceTarget -> Unit
            is MapTarget.GasStation2 -> Unit
            is MapTarget.ChargingStation -> Unit
        }
    }

    private fun mainActivityIntentWithSuccessfulPappIntegration(activity: Activity): Intent =
        Intent(activity, MainActivity::class.java).apply { putTypedExtras("pay_at_pump_successful" to true) }
}
