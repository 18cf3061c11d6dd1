/*
 * Shows a full-width dialog whose title, texts, icon and buttons come from an AlertDialogData
 * stored in the fragment arguments. show() builds the fragment, stores the data under dataKey,
 * attaches the two callbacks and displays it. onViewCreated reads the data back and fills the
 * inflated layout, adding one styled button per entry. A button click dismisses the dialog and
 * reports that button's id, while cancelling calls cancelCallback. The callbacks are plain fields,
 * not in the arguments, so they are null on a fragment the system recreates.
 */
package app.ui.style

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.hide
import app.common.show
import app.ext.setMargins
import app.ext.setVisible
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.databinding.DialogAlertCustomBinding
import ui.text.bindText

class AlertDialogFragment : DialogFragment() {

    /**
     * Built from the fragment's root view, so it is only usable once onCreateView has returned a
     * view.
     */
    private val viewBinding by FragmentViewBindingProperty { fragment ->
        DialogAlertCustomBinding.bind(fragment.requireView())
    }

    var cancelCallback: (() -> Unit)? = null
    var clickListener: ((Int) -> Unit)? = null

    companion object {

        val dataKey: String = "keyData"

        fun show(
            fragmentManager: FragmentManager,
            data: AlertDialogData,
            cancelCallback: (() -> Unit)? = null,
            clickListener: ((Int) -> Unit)
        ) = AlertDialogFragment().apply {
            // The data goes into the arguments Bundle so onViewCreated can read it back.
            arguments = Bundle().apply {
                putParcelable(dataKey, data)
            }
            this.clickListener = clickListener
            this.cancelCallback = cancelCallback
        }.apply {
            // The data's class name is the fragment tag, so every dialog shown through this method
            // gets the same tag.
            show(fragmentManager, data::class.java.name)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Dismissing through a button does not pass through onCancel, so this callback runs only
        // on cancellation.
        cancelCallback?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_alert_custom, container, false)
    }

    override fun onStart() {
        // Full screen width in pixels, e.g. 1080 on a 1080-pixel-wide display; the height wraps
        // the content.
        val configuredWidth = resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(configuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing the window background leaves only the layout's own background visible.
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.uiCloseIcon.setOnClickListener {
            dialog?.cancel()
        }
        // With no data the method returns here, leaving the close icon listener set but every
        // content view at its layout default.
        val data = requireArguments().getParcelable<AlertDialogData>(dataKey) ?: return
        // False blocks back and outside-tap cancelling, but the close icon still calls
        // dialog.cancel directly.
        isCancelable = data.isCancelable
        viewBinding.uiTitle.bindText(data.title)
        if (data.description != null) {
            viewBinding.uiDescription.show()
            viewBinding.uiDescription.bindText(data.description)
        } else {
            viewBinding.uiDescription.hide()
        }

        viewBinding.uiTitle.gravity = data.titleTextAlignment.gravity

        if (data.subtitleIconRes != null) {
            viewBinding.subtitleIcon.show()
            viewBinding.subtitleIcon.setImageResource(data.subtitleIconRes)
        } else {
            viewBinding.subtitleIcon.hide()
        }

        if (data.subtitleText != null) {
            viewBinding.tvSubtitle.show()
            viewBinding.tvSubtitle.bindText(data.subtitleText)
        } else {
            viewBinding.tvSubtitle.hide()
        }

        viewBinding.uiCloseIcon.setVisible(data.showClose)

        data.buttons.forEach { item ->
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // As an expression without else, this when must cover every ButtonVariant, so a new
            // variant needs a style here.
            val styleResId = when (item.theme) {
                ButtonVariant.PRIMARY -> R.style.AdacButton_Primary_Light_Big
                ButtonVariant.SECONDARY -> R.style.AdacButton_Secondary_Light_Small
            }

            // The style comes from the themed context; defStyleAttr is 0 so no default attribute
            // style overrides it.
            val btn = AppCompatButton(
                ContextThemeWrapper(activity, styleResId),
                null,
                0
            )

            btn.layoutParams = params
            btn.bindText(item.text)
            // Every button gets a medium bottom margin, the last one included.
            btn.setMargins(bottom = resources.getDimensionPixelSize(R.dimen.margin_medium))
            btn.setOnClickListener {
                // The dialog is dismissed before the id is reported, and because dismiss skips
                // onCancel, cancelCallback is not called for button clicks.
                dismiss()
                clickListener?.invoke(item.id)
            }
            // Buttons are appended in list order; an empty list leaves the container empty.
            viewBinding.buttonsContainer.addView(btn)
        }
    }
}
