/*
 * Carries the home tips widget's items under a fixed view id.
 */
package app.home3

import app.di3.ViewIds

data class TipsWidgetData(val items: List<TipsItem>) : HomeWidgetItem {
    override val id: Int get() = ViewIds.home_widget_tips
}
