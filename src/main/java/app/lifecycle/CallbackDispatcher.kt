/*
 * Fans each activity lifecycle callback out to every registered adapter, in the order they were
 * added, so one callbacks object can serve several listeners.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class CallbackDispatcher : Application.ActivityLifecycleCallbacks {

  /**
   * Being a set, adding an equal adapter again leaves one entry, so it is not called twice;
   * mutableSetOf keeps insertion order.
   */
  private val interceptors = mutableSetOf<ActivityCallbacksAdapter>()

  fun addInterceptor(interceptor: ActivityCallbacksAdapter) {
    interceptors.add(interceptor)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    interceptors.forEach { it.onActivityCreated(activity, savedInstanceState) }
  }

  override fun onActivityStarted(activity: Activity) {
    interceptors.forEach { it.onActivityStarted(activity) }
  }

  override fun onActivityResumed(activity: Activity) {
    interceptors.forEach { it.onActivityResumed(activity) }
  }

  override fun onActivityPaused(activity: Activity) {
    interceptors.forEach { it.onActivityPaused(activity) }
  }

  override fun onActivityStopped(activity: Activity) {
    interceptors.forEach { it.onActivityStopped(activity) }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    // The same outState is passed to each interceptor, so later ones see what earlier ones wrote.
    interceptors.forEach { it.onActivitySaveInstanceState(activity, outState) }
  }

  override fun onActivityDestroyed(activity: Activity) {
    interceptors.forEach { it.onActivityDestroyed(activity) }
  }
}
