/*
 * Single shared object that forwards initialization, tracking toggles and screen reports to one
 * AnalyticsTracker created with it.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import tracking.AnalyticsTracker

object SdkFacade : PermissionHandler {

  private val delegate = AnalyticsTracker()

  /**
   * Declares NameNotFoundException for Java callers of initialize.
   */
  @Throws(PackageManager.NameNotFoundException::class)
  override fun initialize(setup: PackageInfoSource) {
    delegate.initialize(setup)
  }

  override fun setTrackingEnabled(allowed: Boolean) = delegate.setTrackingEnabled(allowed)

  override fun setScreen(activity: Activity, name: String?, screenClass: String?) {
    delegate.setScreen(activity, name, screenClass)
  }
}
