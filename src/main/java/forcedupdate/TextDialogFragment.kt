/*
 * Base dialog that fills a custom layout with a title, a message and up to two buttons, and routes
 * button taps to a FragmentCallbacks host. Each text comes from an optional DialogTextProvider
 * stored in the arguments and falls back to the resource ids given by the subclass. The binding
 * lives only between onCreateView and onDestroyView. The listener is looked up again on every tap,
 * first in the parent fragments and then in the activity.
 */
package forcedupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding.DialogCustomBinding
import de.renmeno.mobile.navigation.R
import app.bridge.bindImage
import app.ext.fragmentArgumentNullable

abstract class TextDialogFragment(
    @DrawableRes private val iconRes: Int?,
    @StringRes private val titleRes: Int,
    @StringRes private val messageRes: Int,
    @StringRes private val positiveButtonRes: Int?,
    @StringRes private val negativeButtonRes: Int?,
    private val titleText: String? = null,
    private val messageText: String? = null,
) : DialogFragment() {

    companion object {
        /**
         * Positive taps call the listener's onFragmentDetached, and the dialog does not dismiss
         * itself here.
         */
        private fun onPositiveClick(dialog: TextDialogFragment, view: View) {
            dialog.messageText
            dialog.listener.onFragmentDetached(dialog)
        }

        /**
         * Not-now taps call the listener's onFragmentCreated.
         */
        private fun onNotNowClick(dialog: TextDialogFragment, view: View) {
            dialog.listener.onFragmentCreated(dialog)
        }
    }

    private var _binding: DialogCustomBinding? = null

    /**
     * Null when the arguments hold no provider, which makes every text use its resource id.
     */
    private val textProvider by fragmentArgumentNullable<TextDialogFragment?, DialogTextProvider?>("TEXT_PROVIDER_ARG")

    init {
        setStyle(STYLE_NORMAL, R.style.CoreUiDialog)
    }

    val binding: DialogCustomBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCustomBinding.inflate(inflater, container, false)
        binding.icon.bindImage(iconRes)
        val context = inflater.context
        // Example: a provider that returns null for the title shows getString(titleRes). Without a
        // provider, a null button res leaves that button with no text.
        val title = textProvider?.getTitle(context) ?: getString(titleRes)
        val message = textProvider?.getMessage(context) ?: getString(messageRes)
        val positiveButtonText = textProvider?.getPositiveButtonText(context) ?: positiveButtonRes?.let(::getString)
        val negativeButtonText = textProvider?.getNegativeButtonText(context) ?: negativeButtonRes?.let(::getString)
        binding.title.text = title
        binding.message.text = message
        // A button is set visible only when it has text; otherwise its visibility is left as the
        // layout defines it.
        if (positiveButtonText != null) with(binding.positiveButton) {
            isVisible = true
            text = positiveButtonText
            setOnClickListener { onPositiveClick(this@TextDialogFragment, it) }
        }
        if (negativeButtonText != null) with(binding.negativeButton) {
            isVisible = true
            text = negativeButtonText
            setOnClickListener { onNotNowClick(this@TextDialogFragment, it) }
        }
        binding.negativeButton.clipToOutline = true
        binding.positiveButton.clipToOutline = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    open val listener: FragmentCallbacks
        get() {
            // Walks up the parent fragments first, then falls back to the hosting activity.
            fun Fragment.find(): FragmentCallbacks? {
                var currentlyVisited: Fragment? = this
                while (true) {
                    when {
                        currentlyVisited == null -> return null
                        currentlyVisited is FragmentCallbacks -> return currentlyVisited
                    }
                    // Each pass checks one level up, and the loop ends at the first match or after
                    // the top-level fragment.
                    currentlyVisited = currentlyVisited?.parentFragment
                }
            }
            // Throws NullPointerException when neither a parent fragment nor the activity
            // implements FragmentCallbacks.
            return find()
                ?: requireActivity().let { it as? FragmentCallbacks }
                ?: throw NullPointerException("No listener provided")
        }
}
