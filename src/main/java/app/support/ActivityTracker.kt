/*
 * Tracks the most recently resumed activity through application lifecycle callbacks and publishes
 * it as a stream of Optional values. Only the resume and destroy callbacks change state. Resume
 * replaces the tracked activity, and destroy clears it only when it is the tracked one. Every
 * write to currentActivity goes through its setter, which pushes the value into a BehaviorSubject,
 * so a new subscriber of activityFlow at once gets the latest activity or an empty Optional.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile
    var currentActivity: Activity? = null
        set(value) {
            field = value
            // This emits on every assignment, even when the same activity resumes twice, so
            // subscribers can receive repeated values.
            activitySubject.onNext(Optional.ofNullable(value))
        }

    private val activitySubject: BehaviorSubject<Optional<Activity>> =
        BehaviorSubject.createDefault(Optional.ofNullable(currentActivity))

    val activityFlow: Flowable<Optional<Activity>> = activitySubject.hide().toFlowable(BackpressureStrategy.LATEST)

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // do nothing.
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing.
    }

    override fun onActivityResumed(activity: Activity) {
        // Deeplink activities are not tracked as the current activity.
        if (activity !is DeeplinkActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing.
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing.
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // do nothing.
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }
}
