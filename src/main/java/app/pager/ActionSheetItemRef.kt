/*
 * Forwards each clicked action sheet item to RouteDrawerFragment's handler for the held fragment.
 */
package app.pager

import app.actionsheet.MenuItem2

class ActionSheetItemRef(private val fragment: RouteDrawerFragment) : (MenuItem2) -> Unit {
    override fun invoke(item: MenuItem2) {
        RouteDrawerFragment.onActionSheetItemClicked(fragment, item)
    }
}
