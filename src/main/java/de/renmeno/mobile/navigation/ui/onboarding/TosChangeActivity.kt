/*
 * Asks the user to accept the legal documents again after they changed. It reads a
 * LegalDocumentsChange from the intent extra "changed_documents". The change's optional title and
 * description resources are shown, or their views are hidden when absent. The same linked checkbox
 * label and checkbox-gated confirm button follow. On confirm it calls preloadDocuments and then
 * finishOnboarding. Any exception from these is turned into an error dialog instead. Unlike the
 * first-time screen, it runs no migrations and has no view model.
 */
package de.renmeno.mobile.navigation.ui.onboarding

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import app.common.hide
import app.common.setClickableLink
import app.common.showErrorDialog
import app.common.toErrorModel
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.TosChangeBinding as ActivityTosChangeBinding
import velvifen.LegalChangeType as LegalDocumentsChange
import app.ext.activityExtra
import javax.inject.Inject
import app.legal.LegalDocumentsLoader as AcceptNewestLegalDocumentsUseCase
import de.renmeno.mobile.navigation.R
import app.documents.SettingOption

@AndroidEntryPoint
class TosChangeActivity : TosChangeBaseActivity(R.layout.activity_tos_change) {
    val viewBinding: ActivityTosChangeBinding by ActivityViewBindingProperty { activity ->
        ActivityTosChangeBinding.bind(getContentView(activity))
    }

    @Inject
    lateinit var acceptNewestLegalDocumentsUseCase: AcceptNewestLegalDocumentsUseCase

    // Read from the intent extras passed to this activity
    private val documentChange: LegalDocumentsChange by activityExtra("changed_documents")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setText returns Unit, which is non-null, so the elvis branch runs only when titleRes is
        // null. In that case the title view is hidden.
        documentChange.titleRes?.let {
            viewBinding.changeTitle.setText(it)
        } ?: viewBinding.changeTitle.hide()

        // Same rule as the title: a null descriptionRes hides the description view instead of
        // leaving it empty.
        documentChange.descriptionRes?.let {
            viewBinding.changeDescription.setText(it)
        } ?: viewBinding.changeDescription.hide()

        val acceptCheckBoxText = SpannableString(getString(R.string.onboarding_checkbox_text))
        val privacyTag = getString(R.string.privacy_title)
        val privacyPolicyOption = SettingOption.PRIVACY
        val tosTag = getString(R.string.terms_title)
        val tosOption = SettingOption.TOS

        // Both spans go onto one SpannableString, which is then assigned to tosAcceptText. The
        // movement method set next makes the links tappable.
        setClickableLink(acceptCheckBoxText, privacyTag, 0, privacyPolicyOption)
        setClickableLink(acceptCheckBoxText, tosTag, 1, tosOption)
        viewBinding.tosAcceptText.text = acceptCheckBoxText
        viewBinding.tosAcceptText.movementMethod = LinkMovementMethod()
        // Disabled at start; afterwards only the checkbox listener toggles it, following
        // isChecked.
        viewBinding.confirmButton.isEnabled = false
        viewBinding.acceptCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.confirmButton.isEnabled = isChecked
        }

        viewBinding.confirmButton.setOnClickListener {
            if (viewBinding.acceptCheckbox.isChecked) {
                // If preloadDocuments throws, finishOnboarding never runs and the user stays on
                // this screen with an error dialog.
                try {
                    acceptNewestLegalDocumentsUseCase.preloadDocuments()
                    finishOnboarding()
                } catch (exception: Exception) {
                    exception.toErrorModel().showErrorDialog(this)
                }
            }
        }
    }

    companion object

}
