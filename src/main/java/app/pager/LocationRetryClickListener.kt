/*
 * A retry tap only asks the fragment to recompute its bottom sheet state.
 */
package app.pager

import android.view.View

class LocationRetryClickListener(private val fragment: RouteDrawerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        RouteDrawerFragment.updateBottomSheetState(fragment)
    }
}
