package app.pager

import app.actionsheet.ActionSheetItem

/**
 * Forwards each clicked action sheet item, unchanged, to the fragment.
 */
class ActionSheetItemRef(private val fragment: RouteDrawerFragment) : (ActionSheetItem) -> Unit {
    override fun invoke(item: ActionSheetItem) {
        RouteDrawerFragment.onActionSheetItemClicked(fragment, item)
    }
}
