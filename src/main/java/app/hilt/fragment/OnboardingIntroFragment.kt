package app.hilt.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.common.setMinimumHeightPercentage
import app.di3.LayoutIds
import app.ext.fragmentArgument
import app.ext.setImage
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import app.ui.binding.OnboardingPageBinding as FragmentOnboardingIntroBinding

/**
 * This fragment displays a single intro screen of the onboarding experience.
 * It can be be displayed independently from the onboarding activity as long as it is
 * provided with an [OnBoardingViewData] instance upon creation.
 */
class OnboardingIntroFragment : HiltBaseFragment(LayoutIds.fragment_onboarding_intro) {

    //- - - - - - - - - - - - - - - - - - - Constants- - - - - - - - - - - - - - - - - - - -

    companion object {
        /**
         * OnboardingPagerAdapter uses this key through getOnBoardingDataKey. The arguments must
         * hold an OnBoardingViewData under it before onBoardingData is read.
         */
        private const val ARG_ONBOARDING_DATA = "ONBOARDING_DATA"

        // Helper to obtain the key that must be provided in the fragment arguments to
        // provide an OnBoardingViewData instance.
        fun getOnBoardingDataKey() = ARG_ONBOARDING_DATA
    }

    // View binding of the fragment layout, created lazily through a delegate property.
    override val binding by FragmentViewBindingProperty({
        FragmentOnboardingIntroBinding.bind(it.requireView())
    })

    // Obtain the onBoardingData provided by the fragment arguments through a delegate property.
    private val onBoardingData: OnBoardingViewData by fragmentArgument(ARG_ONBOARDING_DATA)


    //------------------------------
    // region Fragment Setup / Configuration
    //------------------------------
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When the fragment has no context the image is skipped, but the title and description are
        // still set.
        context?.let {
            binding.onBoardingImage.setImage(ContextCompat.getDrawable(it, onBoardingData.pictureResId))
        }
        binding.onboardingTitle.setText(onBoardingData.titleRes)
        binding.onboardingDescription.setText(onBoardingData.descriptionRes)
    }
    //endregion

    override fun onStart() {
        super.onStart()

        // Give the text holder a minimum height of a third of the root view's height
        binding.onboardingTextHolder.setMinimumHeightPercentage(
            parent = binding.onboardingContainer,
            percent = .33
        )
    }
}
