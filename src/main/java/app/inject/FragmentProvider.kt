/*
 * Narrows a Fragment to SearchBottomSheetFragment; for any other fragment type, error() throws
 * IllegalStateException.
 */
package app.inject

import androidx.fragment.app.Fragment
import app.search.SearchBottomSheetFragment

class FragmentProvider(
) {
    fun asSearchBottomSheetFragment(fragment: Fragment): SearchBottomSheetFragment {
        return when (fragment) {
            is SearchBottomSheetFragment -> fragment
            else -> error("fragment must be SearchDrawerFragment")
        }
    }
}
