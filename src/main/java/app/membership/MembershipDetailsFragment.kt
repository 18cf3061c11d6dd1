/*
 * Shows the member's name and membership number from the activity-scoped MembershipViewModel2, so
 * sibling fragments of the activity share that instance, and asks it to load the current member.
 */
package app.membership

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.di3.LayoutIds
import app.injection.InjectedActivity
import app.membership2.MembershipViewModel2
import de.renmeno.mobile.navigation.R

/** The member's details under the club card: name and membership number. */
class MembershipDetailsFragment : Fragment(LayoutIds.fragment_membership_data) {
    /**
     * The factory comes from the host activity, which must be an InjectedActivity or the cast
     * throws.
     */
    private val viewModel: MembershipViewModel2 by activityViewModels { (requireActivity() as InjectedActivity).viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with each new view.
        viewModel.displayName.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.uiMainName).text = it }
        viewModel.secondaryText.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.uiMemberId).text = it }
        // The load is requested again each time the view is created.
        viewModel.loadCurrentMember()
    }
}
