package app.onboarding3

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.logError
import app.ext.putTypedExtras
import ui.BasePermissionActivity
import async.state.Failed
import async.state.Loaded
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.onboarding.OnboardingViewModel
import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity
import de.renmeno.mobile.navigation.ui.deprecation.DeprecationActivity
import de.renmeno.mobile.navigation.ui.onboarding.FCDPermissionActivity
import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosChangeActivity
import de.renmeno.mobile.navigation.ui.onboarding.intro.OnboardingIntroActivity
import de.renmeno.mobile.navigation.ui.permissions.RequestPermissionActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import velvifen.VelviFenState
import logging2.verbose as logVerbose

internal abstract class OnboardingBaseActivity(layoutId: Int) :
	BasePermissionActivity(layoutId) {

	private var onboardingJob: Job? = null

	private val viewModel by viewModels<OnboardingViewModel>()

	/**
	 * The onboarding is the phone's setup that a connected car waits for (its "Setup needed" opens
	 * it), so these screens stay while a car connects instead of handing over to it.
	 */
	override fun setupBase() = Unit

	/**
	 * Every path ends by finishing this activity, so onboarding screens never stay on the back
	 * stack.
	 */
	private fun handleOnboardingState(state: VelviFenState) {
		// Sets the deeplink lock before any next screen starts, so that screen sees the updated
		// lock.
		updateDeeplinkLock(state)

		// Checked before the when, which would otherwise send this state to its else branch. It
		// then falls through to the finish() below.
		if (state is VelviFenState.NewChangelog) {
			ChangelogActivity.start(this@OnboardingBaseActivity, state.changelog, true)
		} else {
			val intent =
				when (state) {
					VelviFenState.Loading -> Intent(this, FCDPermissionActivity::class.java)
					VelviFenState.Empty -> Intent(this, OnboardingIntroActivity::class.java)
					VelviFenState.Failed -> Intent(this, RequestPermissionActivity::class.java)
					VelviFenState.Offline -> Intent(this, OnboardingLoginActivity::class.java)
					VelviFenState.Dismissed -> Intent(this, TosActivity::class.java)
					VelviFenState.Hidden -> Intent(this, DeprecationActivity::class.java)
					VelviFenState.NoUpdate -> Intent(this, MainActivity::class.java)
					is VelviFenState.TosChanged -> {
						val tosChangeIntent = Intent(this, TosChangeActivity::class.java)
						tosChangeIntent.putTypedExtras(
							"changed_documents" to state.legalDocumentsChange
						)
						startActivity(tosChangeIntent)
						finish()
						return
					}

					else -> {
						finish()
						return
					}
				}
			startActivity(intent)
		}
		finish()
	}

	private fun updateDeeplinkLock(state: VelviFenState) {
		// Only terminal states unlock deeplinks. Every other state keeps them locked.
		if (state.isTerminal) {
			logVerbose("onboarding done, unlocking deeplinks")
			deeplinkManager.unlock()
		} else {
			logVerbose("onboarding not completed, locking deeplinks")
			deeplinkManager.lock(true)
		}
	}

	/**
	 * Each step calls this once it has stored its choice: the router picks the next screen, and
	 * this one finishes.
	 */
	protected fun proceedToNextStep() = startOnboardingObserver()

	protected fun finishOnboarding() = proceedToNextStep()

	/**
	 * The splash moves on into the onboarding while no car screen is connected.
	 */
	protected fun finishIfNotConnected() = startOnboardingObserver()

	/**
	 * A link that arrives while no screen of the app runs opens the app as the launcher does.
	 */
	protected fun openDefaultScreen() = startActivity(Intent(this, StartActivity::class.java))

	protected fun startOnboardingObserver() {
		// Cancels an earlier collector so repeated calls don't handle each state twice and start
		// two activities.
		onboardingJob?.cancel()
		onboardingJob =
			lifecycleScope.launch {
				viewModel.createOnboardingFlow().collect { event ->
					when (event) {
						is Loaded -> handleOnboardingState(event.data)
						is Failed -> {
							// A failed flow closes the screen without starting any next activity.
							logError(event.exception)
							finish()
						}

						else -> Unit
					}
				}
			}
	}
}
