/*
 * Shows a list of ActionBlock items in a bottom sheet dialog through an ActionSheetPresenter, and
 * passes the presenter's current blocks to a confirm callback when the confirm button is pressed.
 * create packs the blocks and layout options into the arguments bundle and sets the callbacks
 * straight on the instance, so the callbacks live only in fields. When the view is created, the
 * blocks come from saved state if there is any, else from the arguments, and the presenter is
 * attached to the recycler view. Showing the dialog expands the sheet, and every dismissal runs
 * the registered dismiss callbacks.
 */
package app.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.actionsheet2.ActionSheetPresenter
import app.actionsheet2.StartForResultInterface
import app.common.isScrollable
import app.di3.AppDimens
import app.res.StyleIds
import app.di3.ViewIds
import app.di3.LayoutIds
import app.ext.fragmentArgument
import app.ext.fragmentArgumentNullable
import de.renmeno.mobile.navigation.databinding.ElementConfirmableActionsheetBinding
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.util.extensions.callWhenItemCountReached

class ConfirmableActionSheet : BottomSheetDialogFragment(), StartForResultInterface {

    companion object FACTORY {
        private const val PARAM_DATA = "data"
        private const val PARAM_FULLSCREEN = "show_fullscreen"
        private const val PARAM_SHEET_BOTTOM_MARGIN = "fallback_divider_bottom_margin"
        private const val PARAM_SHEET_START_MARGIN = "divider_start_margin"

        fun create(
            data: List<ActionBlock>,
            resultCallback: ((List<ActionBlock>) -> List<ActionBlock>)? = null,
            confirmCallback: ((List<ActionBlock>) -> Unit)? = null,
            showFullscreen: Boolean = false,
            fallbackDividerBottomMargin: Int = AppDimens.margin_medium,
            dividerStartMargin: Int? = null
        ): ConfirmableActionSheet {
            val instance = ConfirmableActionSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArray(PARAM_DATA, data.toTypedArray())
                    putBoolean(PARAM_FULLSCREEN, showFullscreen)
                    putInt(PARAM_SHEET_BOTTOM_MARGIN, fallbackDividerBottomMargin)
                    // The start margin is written only when it is given, so the nullable argument
                    // delegate finds no key when it was left null.
                    dividerStartMargin?.let { putInt(PARAM_SHEET_START_MARGIN, it) }
                }
            }
            // The presenter is created lazily from the margin arguments, so the arguments bundle
            // must be set above before these setters touch it.
            instance.setResultCallback(resultCallback)
            instance.setConfirmCallback(confirmCallback)
            return instance
        }
    }

    private val viewBinding by FragmentViewBindingProperty { fragment: Fragment ->
        ElementConfirmableActionsheetBinding.bind(fragment.requireView())
    }

    private val initialData by fragmentArgument<Array<ActionBlock>>(PARAM_DATA)
    private val showFullscreen by fragmentArgument<Boolean>(PARAM_FULLSCREEN)
    private val fallbackDividerBottomMarginRes by fragmentArgument<Int>(PARAM_SHEET_BOTTOM_MARGIN)
    private val dividerStartMarginRes by fragmentArgumentNullable<Any?, Int>(PARAM_SHEET_START_MARGIN)

    private var confirmCallback: ((List<ActionBlock>) -> Unit)? = null
    private val dismissCallbacks = mutableListOf<() -> Unit>()

    /**
     * Built on first use, either by the setters in create or by onCreateView, whichever runs first
     * on this instance.
     */
    private val presenter by lazy {
        ActionSheetPresenter(fallbackDividerBottomMarginRes, dividerStartMarginRes)
    }

    private var contentView: View? = null
    private var showCallback: (() -> Unit)? = null

    /**
     * May be null when the presenter has no blocks; confirm and onSaveInstanceState both read it.
     */
    override val selectedBlocks: List<ActionBlock>?
        get() = presenter.blocks

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet view only exists once the dialog is shown, so the behavior is set up here
        // rather than in setupDialog.
        dialog.setOnShowListener {
            configureBottomSheet(dialog)
            showCallback?.invoke()
        }
        if (isCancelable) {
            dialog.setOnCancelListener { dismiss() }
        }
        // Back is consumed and dismisses the sheet whether or not the fragment is cancelable;
        // other keys return false and pass through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
    }

    override fun getTheme(): Int = StyleIds.BottomSheetTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Close, confirm, back and cancel all end in dismiss, so each of these runs every
        // registered callback in the order it was added.
        dismissCallbacks.forEach { it() }
    }

    override fun onDestroy() {
        // Listeners are cleared before the fragment goes so the dialog holds no lambdas that
        // capture it.
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val wasHandled = handleActivityResult(requestCode, resultCode, data)
        if (!wasHandled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the arguments, so onCreateView can read back the presenter's
        // current blocks, which may differ from the initial ones after changes.
        outState.putParcelableArray(PARAM_DATA, presenter.blocks?.toTypedArray())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // From API 33 the typed getter is used; older versions use the untyped getter with a safe
        // cast. Both give null when there is no saved state.
        val savedBlocks =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState?.getParcelableArray(
                PARAM_DATA, ActionBlock::class.java
            ) else @Suppress("DEPRECATION", "UNCHECKED_CAST") (savedInstanceState?.getParcelableArray(PARAM_DATA) as? Array<ActionBlock>)
        // Saved blocks win over the initial arguments, so a recreated sheet keeps the state the
        // user left it in.
        setActionBlocks((savedBlocks ?: initialData).toList())
        contentView = View.inflate(context, LayoutIds.element_confirmable_actionsheet, null)
        val ui = contentView?.findViewById<RecyclerView>(ViewIds.rvBottomSheet)

        // Once items are shown, keep the confirm button sticky only while the content can scroll
        presenter.adapter?.callWhenItemCountReached(1) {
            // Posting waits for a layout pass, so isScrollable sees measured sizes; for example,
            // content shorter than the sheet leaves the button non-sticky.
            ui?.post {
                viewBinding.confirmButton.sticky = viewBinding.uiActionSheetScrollView.isScrollable()
            }
        }
        // Attached only after the blocks and the item-count hook are in place, with this fragment
        // passed as the handler for started activities.
        attachPresenter(requireContext(), ui, this)

        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clears the background of the container that holds the inflated view, so the layout's own
        // background and shape show.
        contentView?.parent?.let { parent ->
            (parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.closeIcon.setOnClickListener {
            dismiss()
        }
        viewBinding.confirmButton.onClick = {
            confirm()
        }
    }

    private fun configureBottomSheet(dialog: Dialog) {

        val bottomSheet =
            dialog.findViewById<View>(ViewIds.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, a swipe down from expanded goes straight to hidden instead of
        // stopping at a peek height.
        behavior.skipCollapsed = true

        if (showFullscreen) {
            // Lets the sheet open to the full height instead of stopping at its content's height.
            behavior.isFitToContents = false
            // If the sheet has no layout params yet, the height change is skipped. Reassigning the
            // params makes the new height take effect.
            bottomSheet.layoutParams?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = this
            }
        }
    }

    fun addDismissCallback(callback: () -> Unit) {
        dismissCallbacks.add(callback)
    }

    private fun confirm() {
        // If there are no blocks, no callback runs. If no confirm callback is set, an empty lambda
        // is used. The sheet is dismissed in every case.
        selectedBlocks?.let(confirmCallback ?: {})
        dismiss()
    }

    /**
     * Returns whether the presenter consumed the result; onActivityResult uses this to decide
     * whether to fall back to the superclass.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        presenter.onActivityResult(requestCode, resultCode, data)

    fun setConfirmCallback(callback: ((List<ActionBlock>) -> Unit)?) {
        confirmCallback = callback
    }

    override fun setActionBlocks(blocks: List<ActionBlock>?) {
        presenter.blocks = blocks
    }

    override fun setResultCallback(callback: ((List<ActionBlock>) -> List<ActionBlock>)?) {
        // The callback is stored as the presenter's list transform, which maps one block list to
        // another.
        presenter.listTransform = callback
    }

    override fun attachPresenter(context: Context, recyclerView: RecyclerView?, startForResultInterface: StartForResultInterface) {
        presenter.attachView(context, recyclerView, startForResultInterface)
    }


}
