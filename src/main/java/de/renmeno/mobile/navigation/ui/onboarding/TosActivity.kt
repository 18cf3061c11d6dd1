/*
 * Runs the terms acceptance screen of onboarding. It builds a checkbox label with links to the
 * privacy policy and the terms. The confirm button is enabled only while the checkbox is ticked.
 * On confirm it calls preloadDocuments and then finishOnboarding, and shows an error dialog if
 * either throws. On creation it also starts the favorites and route-options migrations on the view
 * model, and shows each value that model's result emits as an error dialog.
 */
package de.renmeno.mobile.navigation.ui.onboarding

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import app.common.setClickableLink
import app.common.showErrorDialog
import app.common.toErrorModel
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.spritpreise.MigrationViewModel
import app.ui.binding.OnboardingTosBinding as ActivityTosBinding
import javax.inject.Inject
import app.legal.LegalDocumentsLoader as AcceptNewestLegalDocumentsUseCase
import de.renmeno.mobile.navigation.R
import app.documents.SettingOption

@AndroidEntryPoint
class TosActivity : TosBaseActivity(R.layout.activity_tos) {
    private val viewModel: MigrationViewModel by viewModels()

    @Inject
    lateinit var acceptNewestLegalDocumentsUseCase: AcceptNewestLegalDocumentsUseCase

    val viewBinding: ActivityTosBinding by ActivityViewBindingProperty { activity ->
        ActivityTosBinding.bind(getContentView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val acceptCheckBoxText = SpannableString(getString(R.string.onboarding_checkbox_text))
        val privacyTag = getString(R.string.privacy_title)
        val privacyPolicyOption = SettingOption.PRIVACY
        val tosTag = getString(R.string.terms_title)
        val tosOption = SettingOption.TOS


        // Both migrations are started again on every onCreate, including recreation. Their outcome
        // reaches this screen only through viewModel.result, which is observed at the end of
        // onCreate.
        viewModel.migrateFavorites()
        viewModel.migrateRouteOptions()
        // Both links are added to the same SpannableString before it is assigned, so the label
        // gets both spans at once.
        setClickableLink(acceptCheckBoxText, privacyTag, 0, privacyPolicyOption)
        setClickableLink(acceptCheckBoxText, tosTag, 1, tosOption)
        viewBinding.acceptText.text = acceptCheckBoxText
        // Clickable spans in a TextView react to taps only with a LinkMovementMethod set.
        viewBinding.acceptText.movementMethod = LinkMovementMethod()
        // The button starts disabled, and from then on only the checkbox listener changes it.
        viewBinding.confirmButton.isEnabled = false
        viewBinding.acceptCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.confirmButton.isEnabled = isChecked
        }

        viewBinding.confirmButton.setOnClickListener {
            // The click path checks acceptance again instead of relying on the button's enabled
            // state alone.
            if (viewBinding.acceptCheckbox.isChecked) {
                // If preloadDocuments throws, finishOnboarding is skipped and the error dialog is
                // shown instead.
                try {
                    acceptNewestLegalDocumentsUseCase.preloadDocuments()
                    finishOnboarding()
                } catch (exception: Exception) {
                    exception.toErrorModel().showErrorDialog(this)
                }

            }
        }

        // Passing this activity as owner ties the observer to its lifecycle.
        viewModel.result.observe(this) {
            it.showErrorDialog(this)
        }
    }

}
