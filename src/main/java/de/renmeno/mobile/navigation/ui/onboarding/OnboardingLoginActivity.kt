package de.renmeno.mobile.navigation.ui.onboarding

import android.content.Intent
import android.os.Bundle
import app.maps.model.MapTarget
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.LoginPromptBinding as ActivityOnboardingLoginBinding
import javax.inject.Inject
import onboarding.OnboardingStore

/**
 * This activity is part of the onboarding process. At this step we want
 * the user to log in with their account.
 */
class OnboardingLoginActivity :
    OnboardingLoginBaseActivity(R.layout.activity_onboarding_login) {

    @Inject
    lateinit var onboardingStateRepository: OnboardingStore

    val viewBinding: ActivityOnboardingLoginBinding by ActivityViewBindingProperty { activity ->
        ActivityOnboardingLoginBinding.bind(getContentView(activity))
    }

    private var loginResultReceived: Boolean = false
    private var resumedAfterLogin: Boolean = false

    override fun canHandleDeeplink(deeplinkData: MapTarget): Boolean {
        return false
    }

    override fun handleDeeplink(deeplinkData: MapTarget) {}

    override fun openDeeplinkInMain(deeplinkData: MapTarget) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the
        // activities above it instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Only request 5451 is handled. A result other than RESULT_OK moves on at once; RESULT_OK
     * defers the next step until after a resume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 5451 && resultCode != RESULT_OK) {
            proceedToNextStep()
        } else if (requestCode == 5451) {
            // Next step shall be done after onResume()
            loginResultReceived = true
        }

        // super is still called so other request codes reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enters sliding up from the bottom; finish() plays the matching slide out.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
        setupClickListeners()
    }

    /**
     * onActivityResult arrives before onResume. For example: result OK, first resume sets
     * resumedAfterLogin, second resume proceeds. So the step advances on the second resume after a
     * successful login.
     */
    override fun onResume() {
        super.onResume()

        // When onResume() is called after the activity result, next step shall be done here
        if (loginResultReceived && resumedAfterLogin) {
            proceedToNextStep()

        } else if (loginResultReceived) {
            // if login is called, next step shall be done when receiving onResume() event
            // after it
            resumedAfterLogin = true
        }
    }

    private fun setupClickListeners() {
        viewBinding.loginButton.setOnClickListener {
            // loginShown is set on both paths before anything else, so a cancelled login still
            // marks this step as done.
            onboardingStateRepository.setLoginShown(true)
            startLogin()
        }
        viewBinding.skipButton.setOnClickListener {
            onboardingStateRepository.setLoginShown(true)
            proceedToNextStep()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
    }
}
