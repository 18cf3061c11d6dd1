/*
 * Tracker setup is either a configuration with url, id and optional name, or Disabled.
 */
package app.permission

sealed class TrackerConfig {

  sealed class Setup : TrackerConfig() {

    data class Configuration(
      val url: String,
      val id: String,
      val trackerName: String? = null,
    ) : Setup()

    object Disabled : Setup()
  }
}
