/*
 * Shows the current member's club card as a dialog, filled from a view model whose LiveData drive
 * every view, and lets the user enlarge one of two codes. Tapping the front card sets the view
 * model's busy flag, which shows uiDatabarBg and uiDataBarImage; tapping the back card sets
 * busyMessage, which shows uiDatamatrixFull. Back presses and the close button go through
 * resetManualModes, which clears both flags before the dialog may close. Unless the fragment
 * argument asks for manual handling, the brightness helper is attached to the fragment lifecycle
 * as an observer.
 */
package clubcard.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ext.fragmentArgumentNullable
import app.databinding.DialogClubCardBinding
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import app.membership2.MembershipViewModel2
import de.renmeno.mobile.navigation.R
import com.airbnb.lottie.LottieDrawable
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser

/**
 * Dialog which displays the club card of the current member.
 *
 * Tapping the front or back card image shows the bar code or data matrix enlarged; tapping the enlarged view,
 * the close button or pressing back leaves that mode again.
 */
class ClubCardDialog : DaggerDialogFragment() {

    private lateinit var binding: DialogClubCardBinding

    @Inject
    lateinit var clubCardViewModel: MembershipViewModel2
    @Inject
    lateinit var brightnessIncreaser: ScreenBrightnessIncreaser
    /**
     * Only an explicit true skips adding the brightness observer in onCreate; both null and false
     * leave it attached.
     */
    internal val isBrightnessHandlingManual: Boolean? by fragmentArgumentNullable(ARG_MANUAL_BRIGHTNESS_HANDLING, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the dialog's window if there is one, else the activity's
        val window = dialog?.window ?: activity?.window!!
        brightnessIncreaser.setWindowRef(window)

        // Must run before the dialog is built, because onCreateDialog passes theme to the Dialog
        // constructor.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ClubCardDialog)
        clubCardViewModel.loadCurrentMember()

        // A null argument also counts as not manual, because the check is != true rather than ==
        // false.
        if(isBrightnessHandlingManual != true) {
            lifecycle.addObserver(brightnessIncreaser)
        }
    }

    // a back press first leaves an enlarged code view before the dialog closes
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // resetManualModes returns true when it closed an enlarged code, so that press is
                // consumed; only a press with no enlarged code reaches the default handling.
                if(!resetManualModes()) { super.onBackPressed() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is discarded; the view comes entirely from the binding inflated
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogClubCardBinding.inflate(inflater, container, false)

        with(clubCardViewModel) {
            hasMember.observe(viewLifecycleOwner) {
                // The error container and the card container are always shown opposite to each
                // other.
                binding.uiErrorMessageContainer.visibility = if(it) View.GONE else View.VISIBLE
                binding.uiCardContainer.visibility = if(it) View.VISIBLE else View.GONE
            }
            cardBackground.observe(viewLifecycleOwner) {
                binding.uiErrorMessageContainer.setBackgroundResource(it)
                binding.uiCardContainer.setBackgroundResource(it)
                binding.backgroundView.setBackgroundResource(it)
            }
            clubLogo.observe(viewLifecycleOwner) {
                binding.secondBackground.setBackgroundResource(it)
                binding.secondBackgroundImage.setBackgroundResource(it)
            }
            tierIcon.observe(viewLifecycleOwner) { resource ->
                binding.uiMembershipType.setText(resource)
            }
            displayName.observe(viewLifecycleOwner) { name ->
                binding.uiMainName.text = name
            }
            secondaryText.observe(viewLifecycleOwner) { number ->
                binding.uiMemberId.text = number
            }
            title.observe(viewLifecycleOwner) { startDate ->
                binding.uiValidUntil.text = startDate
            }
            logo.observe(viewLifecycleOwner) {
                binding.uiFiaLogo.setBackgroundResource(it)
            }
            backPhoto.observe(viewLifecycleOwner) {
                // The same drawable feeds both the small back image and the enlarged data matrix
                // view, so the enlarged view never needs its own source.
                binding.backCardImage.setImageDrawable(it)
                binding.uiDatamatrixFull.setImageDrawable(it)
            }
            busyMessage.observe(viewLifecycleOwner) {
                binding.uiDatamatrixFull.visibility = if(it) View.VISIBLE else View.GONE
            }
            busy.observe(viewLifecycleOwner) {
                binding.uiDatabarBg.visibility = if(it) View.VISIBLE else View.GONE
                binding.uiDataBarImage.visibility = if(it) View.VISIBLE else View.GONE
            }
            frontPhoto.observe(viewLifecycleOwner) {
                // Likewise the front drawable is reused for the enlarged bar image toggled by
                // busy.
                binding.frontCardImage.setImageDrawable(it)
                binding.uiDataBarImage.setImageDrawable(it)
            }

            // Only Hidden and Shown change the company name view; any other state leaves its
            // current visibility and text as they are.
            loginMediator.observe(viewLifecycleOwner) { loginDialogState ->
                if(loginDialogState == MembershipViewModel2.CardState.Hidden) {
                    binding.uiCompanyMemberName.visibility = View.GONE
                } else if (loginDialogState is MembershipViewModel2.CardState.Shown) {
                    binding.uiCompanyMemberName.visibility = View.VISIBLE
                    binding.uiCompanyMemberName.text = loginDialogState.name
                }
            }

            tierKnown.observe(viewLifecycleOwner) {
                val visibility = if(it) View.VISIBLE else View.GONE
                binding.uiMembershipType.visibility = visibility
                binding.uiMainName.visibility = visibility
                // The no-membership warning is the inverse of all the other tier views, so exactly
                // one of the two groups is visible.
                binding.uiNoMembershipWarning.visibility = if(it) View.GONE else View.VISIBLE
                binding.uiMemberIdLabel.visibility = visibility
                binding.uiMemberId.visibility = visibility
                binding.uiValidUntilLabel.visibility = visibility
                binding.uiValidUntil.visibility = visibility
                binding.uiShowYourCardLogo.visibility = visibility
                binding.uiFiaLogo.visibility = if(it) View.VISIBLE else View.GONE
            }
            textColor.observe(viewLifecycleOwner) { color ->
                context?.let {
                        binding.apply {
                        listOf(
                            title,
                            uiMembershipType,
                            uiMainName,
                            uiCompanyMemberName,
                            uiNoMembershipWarning,
                            uiMemberIdLabel,
                            uiMemberId,
                            uiValidUntilLabel,
                            uiValidUntil,
                        )
                            .forEach { view: TextView -> view.setTextColor(ContextCompat.getColor(it, color)) }
                    }

                }
            }
        }


        binding.apply {
            uiCloseButton.setOnClickListener { onCloseClicked() }
            // The close button shows only when the fragment has a dialog window; otherwise back
            // and close handling would have no dialog to dismiss.
            uiCloseButton.visibility = if(dialog?.window != null) View.VISIBLE else View.GONE

            frontCardImage.setOnClickListener { enableFirstMode() }
            backCardImage.setOnClickListener { enableSecondMode() }

            uiDatabarBg.setOnClickListener { disableFirstMode() }
            uiDatamatrixFull.setOnClickListener { disableSecondMode() }
        }

        clubCardViewModel.arrowAnimation.observe(viewLifecycleOwner) {
            // A null animation is ignored; a non-null one loops forever once started.
            if (it != null) {
                binding.animationView.apply {
                    setAnimation(it)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            }
        }
        return binding.root
    }

    /**
     * Clears both enlarged modes and reports whether either was open. Example: busy true and
     * busyMessage false gives true and sets both to false; both false or null gives false and
     * changes nothing.
     */
    fun resetManualModes(): Boolean {
        return if(isBrightnessHandlingActive()) {
            clubCardViewModel.busy.value = false
            clubCardViewModel.busyMessage.value = false
            true
        } else {
            false
        }
    }

    fun isBrightnessHandlingActive(): Boolean {
        // A LiveData with no value yet counts as false, because the comparison is with == true.
        return clubCardViewModel.busyMessage.value == true || clubCardViewModel.busy.value == true
    }

    private fun onCloseClicked() {
        if(!resetManualModes()) {
            // dismissAllowingStateLoss still dismisses if state has already been saved, where
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    /**
     * busy shows the enlarged bar view; the tap on uiDatabarBg clears it again in
     * disableFirstMode.
     */
    private fun enableFirstMode() {
        clubCardViewModel.busy.value = true
    }

    /**
     * busyMessage shows the enlarged data matrix; tapping that same view clears it in
     * disableSecondMode.
     */
    private fun enableSecondMode() {
        clubCardViewModel.busyMessage.value = true
    }

    private fun disableFirstMode() {
        clubCardViewModel.busy.value = false
    }

    private fun disableSecondMode() {
        clubCardViewModel.busyMessage.value = false
    }

    companion object {
        /**
         * Bundle key read by isBrightnessHandlingManual; callers set it to true to keep the
         * brightness observer from being attached.
         */
        const val ARG_MANUAL_BRIGHTNESS_HANDLING = "manual_brightness"
    }
}
