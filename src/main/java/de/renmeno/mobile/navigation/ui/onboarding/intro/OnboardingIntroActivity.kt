/*
 * Shows a four-page feature intro in a ViewPager2 with tab indicators. Continue moves to the next
 * page, and on the last page it completes the intro. Skip completes it from any page and is hidden
 * on the last page. Back steps to the previous page before falling back to the default behavior.
 * Completing records in OnboardingStore that the intro was shown, then calls finishOnboarding.
 */
package de.renmeno.mobile.navigation.ui.onboarding.intro

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.common.setVisible
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.OnboardingBinding2 as ActivityOnboardingIntroBinding
import javax.inject.Inject
import onboarding.OnboardingStore
import app.hilt.fragment.OnBoardingViewData
import app.hilt.fragment.OnboardingPagerAdapter
import de.renmeno.mobile.navigation.R

@AndroidEntryPoint
class OnboardingIntroActivity : OnboardingIntroBaseActivity(R.layout.activity_onboarding_intro) {

    val viewBinding: ActivityOnboardingIntroBinding by ActivityViewBindingProperty { activity ->
        ActivityOnboardingIntroBinding.bind(getContentView(activity))
    }

    @Inject
    lateinit var onboardingStateRepository: OnboardingStore

    /**
     * The intro-shown flag is written before finishOnboarding is called. Both the continue button
     * on the last page and the skip button end here.
     */
    private fun completeIntro() {
        onboardingStateRepository.setIntroShown(true)
        finishOnboarding()
    }

    /**
     * Pages appear in this order. The adapter below is built from this list, and the last-page
     * checks use adapter.itemCount.
     */
    private val items = listOf(
        OnBoardingViewData(
            pictureResId = R.drawable.onboarding_01,
            titleRes = R.string.onboarding_explanation_title_gasPrices,
            descriptionRes = R.string.onboarding_explanation_body_gasPrices,
        ),
        OnBoardingViewData(
            pictureResId = R.drawable.onboarding_02,
            titleRes = R.string.onboarding_explanation_title_charging,
            descriptionRes = R.string.onboarding_explanation_body_charging,
        ),
        OnBoardingViewData(
            pictureResId = R.drawable.onboarding_03,
            titleRes = R.string.onboarding_explanation_title_routing,
            descriptionRes = R.string.onboarding_explanation_body_routing,
        ),
        OnBoardingViewData(
            pictureResId = R.drawable.onboarding_04,
            titleRes = R.string.onboarding_explanation_title_androidAuto,
            descriptionRes = R.string.onboarding_explanation_body_androidAuto,
        )
    )

    /**
     * For example, on page 2 back animates to page 1. Only on page 0 does the default back
     * handling run.
     */
    override fun onBackPressed() {
        val currentItem = viewBinding.viewPager.currentItem
        if (currentItem > 0) {
            viewBinding.viewPager.setCurrentItem(currentItem - 1, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Kotlin initializes properties in declaration order. items is declared above, so it is
     * already set when the adapter is built here; moving this line above items would pass null.
     */
    val adapter = OnboardingPagerAdapter(this, items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.viewPager.adapter = adapter
        // Keeps up to two pages on each side of the current one created.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With four items the skip button is hidden only at position 3 and shown at 0 to
                // 2.
                viewBinding.skipButton.setVisible(position != adapter.itemCount - 1)
            }
        })

        // The configure lambda is empty, so the tabs carry no text and only mark the pages.
        // attach() connects the tabs to the pager.
        TabLayoutMediator(viewBinding.tabs, viewBinding.viewPager) { _, _ ->

        }.attach()

        viewBinding.continueButton.setOnClickListener {
            val currentItem = viewBinding.viewPager.currentItem
            // Positions below itemCount - 1 advance by one with animation. For example, with four
            // items, 0 to 2 advance and 3 completes the intro.
            if (currentItem < adapter.itemCount - 1) {
                viewBinding.viewPager.setCurrentItem(currentItem + 1, true)
            } else {
                completeIntro()
            }
        }
        // Skip completes immediately from whatever page is showing.
        viewBinding.skipButton.setOnClickListener { completeIntro() }
    }

}
