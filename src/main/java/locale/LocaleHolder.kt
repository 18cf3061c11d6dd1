package locale

import app.geo.MapModel

/**
 * The map style that matches the car screen's day or night mode.
 */
object LocaleHolder {
    fun forDarkMode(isDarkMode: Boolean): String =
        if (isDarkMode) MapModel.darkStyleUrl else MapModel.brightStyleUrl
}
