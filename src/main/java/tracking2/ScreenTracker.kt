package tracking2

/**
 * Reports the screen a user sees to the analytics tracker.
 */
interface ScreenTracker {
  fun trackScreen(screen: Screen, tabScreenName: String)

  fun trackCurrentScreen(screen: Screen)
}
