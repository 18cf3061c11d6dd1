/*
 * Describes a home widget that opens a link, with its icon and label resources.
 */
package app.home3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di3.DrawableIds
import app.di3.StringResources
import app.di3.ViewIds
import app.navlinks.LinkConfig

/**
 * The link can be null, passed through from LinkConfig unchanged.
 */
data class LinkWidgetData(
    override val id: Int,
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val textRes: Int,
    val link: String?
) : HomeWidgetItem {

    companion object {
        /**
         * Produces a list with exactly one entry, the home_widget_pannenhilfe widget, whose link
         * is taken from emergencyAndContact.
         */
        fun toLinkWidgets(couchbaseLinks: LinkConfig) = listOf(
            LinkWidgetData(
                id = ViewIds.home_widget_pannenhilfe,
                iconRes = DrawableIds.pannenhilfe_icon,
                textRes = StringResources.home_widget_pannenhilfe,
                link = couchbaseLinks.emergencyAndContact
            )
        )
    }
}
