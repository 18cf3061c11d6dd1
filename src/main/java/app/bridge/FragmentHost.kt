package app.bridge

import androidx.fragment.app.Fragment

/**
 * A screen that shows the fragments its child screens open, each in place of the one before.
 */
interface FragmentHost {
    fun showFragment(fragment: Fragment)
}
