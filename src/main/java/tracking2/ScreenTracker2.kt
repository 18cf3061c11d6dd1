/*
 * Reports screen names to SdkFacade and, while the notification helper says it is enabled, also
 * logs each name under the "TRACKING_LOG" tag.
 */
package tracking2

import app.permission.SdkFacade
import notification.NotificationHelper

class ScreenTracker2 internal constructor(
    private val notificationHelper: NotificationHelper
) : ScreenTracker {
  private val isTrackingEnabled: Boolean
    get() {
      return notificationHelper.isEnabled()
    }

  private fun logTrackingEvent(screenName: String) {
    notificationHelper.log(
      "TRACKING_LOG",
      screenName,
      ""
    )
  }

  override fun trackScreen(screen: Screen, tabScreenName: String) {
    SdkFacade.setScreen(screen.getScreenActivity(), tabScreenName, null)
    if (isTrackingEnabled) {
      logTrackingEvent(tabScreenName)
    }
  }

  override fun trackCurrentScreen(screen: Screen) {
    val screenName = screen.getScreenName()
    // A screen with no name is neither reported nor logged.
    if (screenName != null) {
      SdkFacade.setScreen(screen.getScreenActivity(), screenName, null)
      if (isTrackingEnabled) {
        logTrackingEvent(screenName)
      }
    }
  }
}
