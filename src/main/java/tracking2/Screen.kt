package tracking2

import android.app.Activity

interface Screen {
  val activity: Activity
  val screenName: String?
  val trackingSink: ScreenTracker

  /**
   * Both defaults delegate to trackingSink and pass this screen along.
   */
  fun trackCurrentScreen() {
    trackingSink.trackCurrentScreen(this)
  }

  fun trackTabScreen(tabScreenName: String) {
    trackingSink.trackScreen(this, tabScreenName)
  }
}
