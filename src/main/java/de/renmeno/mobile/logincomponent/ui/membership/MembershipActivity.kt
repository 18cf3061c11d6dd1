/*
 * Picks the membership page from the view model's login state and swaps the fragment in the
 * container only when the wrong kind is shown, so repeated emissions and a fragment restored after
 * recreation are left in place.
 */
package de.renmeno.mobile.logincomponent.ui.membership

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.di3.LayoutIds
import app.di3.ViewIds
import app.injection.InjectedActivity
import app.login4.UserType
import app.membership.MembershipInfoFragment
import app.membership.MembershipLoggedInFragment
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import de.renmeno.mobile.logincomponent.data.ClubCardViewOptions

/** The membership screen: the club card for a logged-in member, else the membership info page. */
open class MembershipActivity : InjectedActivity(LayoutIds.activity_membership) {
    /**
     * Resolved lazily with the injected factory, so the factory must be set before the first
     * access in onCreate.
     */
    private val viewModel: MembershipViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        viewModel.state.observe(this) { state ->
            val member = state.isUserLoggedIn && state.userType == UserType.MEMBER
            val shown = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
            // For example, a user who is logged in but not of type MEMBER falls through to the
            // info page.
            if (member && shown !is MembershipLoggedInFragment) {
                show(MembershipLoggedInFragment.newInstance(ClubCardViewOptions.Dismissed))
            } else if (!member && shown !is MembershipInfoFragment) {
                show(MembershipInfoFragment())
            }
        }
    }

    private fun show(fragment: Fragment) {
        // commit() schedules the replace to run later on the main thread rather than at once.
        supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
