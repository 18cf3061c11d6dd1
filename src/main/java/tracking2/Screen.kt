package tracking2

import android.app.Activity

interface Screen {
  var screenTracker: ScreenTracker
  fun getScreenActivity(): Activity
  fun getScreenName(): String?

  /**
   * Both defaults delegate to screenTracker and pass this screen along.
   */
  fun trackCurrentScreen() {
    screenTracker.trackCurrentScreen(this)
  }

  fun trackTabScreen(tabScreenName: String) {
    screenTracker.trackScreen(this, tabScreenName)
  }
}
