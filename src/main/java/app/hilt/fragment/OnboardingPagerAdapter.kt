package app.hilt.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A basic adapter for a multi page onboarding screen.
 * Each page shows an [OnboardingIntroFragment] for the item of the given list at that position.
 */
class OnboardingPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val onboardingData: List<OnBoardingViewData>,
):
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Positions outside the list throw ArrayIndexOutOfBoundsException instead of producing an
     * empty page.
     */
    override fun createFragment(position: Int): Fragment {
        // Obtain the data for the given position or throw an exception when the position is invalid
        val data = onboardingData.getOrNull(position) ?: throw ArrayIndexOutOfBoundsException()
        // Create an instance of the fragment to display for the current page
        return OnboardingIntroFragment().apply {
            // Assign the OnboardingViewData instance to this fragment using the required arguments
            arguments = Bundle().apply {
                putParcelable(OnboardingIntroFragment.getOnBoardingDataKey(), data)
            }
        }
    }

    /**
     * The page count follows the list size, so an empty list shows no pages.
     */
    override fun getItemCount() = onboardingData.size

}
