/*
 * Shows an update prompt when the view model reports a deprecation, and closes otherwise. onCreate
 * starts collecting viewModel.state in lifecycleScope. A Loaded DeprecationFound opens the
 * optional dialog for SOFT or the forced dialog for HARD, any other loaded status finishes the
 * activity, and states that are not Loaded are ignored. The dialogs report back through
 * FragmentCallbacks: onFragmentCreated dismisses the onboarding store, closes the tagged dialog
 * and moves on, while onFragmentDetached opens the Play Store for either update dialog.
 */
package de.renmeno.mobile.navigation.ui.deprecation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.cache.CacheMode
import app.cache.DeprecationStatus
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.deprecation.DeprecationViewModel
import de.renmeno.mobile.navigation.databinding.ActivityDeprecationBinding
import app.ext.openPlayStore
import forcedupdate.FragmentCallbacks
import forcedupdate.ForcedUpdateDialog
import forcedupdate.OptionalUpdateDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.OnboardingStore
import app.di3.LayoutIds
import async.state.Loaded

class DeprecationActivity : DeprecationActivityHiltBase(LayoutIds.activity_deprecation), FragmentCallbacks {

    companion object {
        /**
         * One tag is shared by both dialogs, so whichever is showing can be found and dismissed
         * before another is shown.
         */
        private const val DEPRECATION_DIALOG_TAG = "DEPRECATION_DIALOG_TAG"
    }

    private val viewModel: DeprecationViewModel by viewModels()

    private val viewBinding: ActivityDeprecationBinding by ActivityViewBindingProperty { activity ->
        ActivityDeprecationBinding.bind(getContentView(activity))
    }

    @Inject
    lateinit var onboardingStateRepository: OnboardingStore

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled when the activity is destroyed,
            // and every new state is handled in turn.
            viewModel.state.collect { event ->
                when (event) {
                    is Loaded -> {
                        when (val status = event.data) {
                            is DeprecationStatus.DeprecationFound -> showDialog(status)
                            else -> finish()
                        }
                    }
                    else -> {
                        // no change
                    }
                }
            }
        }
    }

    private fun showDialog(deprecationStatus: DeprecationStatus.DeprecationFound) {
        // Any dialog under the tag is dismissed first, so repeated DeprecationFound states replace
        // the dialog instead of stacking them.
        supportFragmentManager.findFragmentByTag(DEPRECATION_DIALOG_TAG)?.let { fragment ->
            (fragment as? DialogFragment)?.dismiss()
        }

        // A CacheMode other than SOFT or HARD shows nothing and does not finish, so the activity
        // stays open.
        when (deprecationStatus.deprecationState) {
            CacheMode.SOFT -> OptionalUpdateDialog.show(supportFragmentManager, DEPRECATION_DIALOG_TAG, deprecationStatus)
            CacheMode.HARD -> ForcedUpdateDialog.show(supportFragmentManager, DEPRECATION_DIALOG_TAG, deprecationStatus)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvents()
    }

    override fun onFragmentCreated(fragment: DialogFragment?) {
        onboardingStateRepository.dismiss()
        // This is a nullable cast, so when no dialog is found under the tag, nothing is dismissed.
        val dialog = supportFragmentManager.findFragmentByTag(DEPRECATION_DIALOG_TAG) as DialogFragment?
        dialog?.dismiss()
        proceedToNextStep()
    }

    override fun onFragmentDetached(fragment: DialogFragment?) {
        // A detached update dialog of either kind leads to the Play Store; any other fragment is
        // dismissed, and null does nothing.
        when (fragment) {
            is OptionalUpdateDialog, is ForcedUpdateDialog -> openPlayStore()
            else -> fragment?.dismiss()
        }
    }

}
