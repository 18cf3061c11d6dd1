/*
 * Shows a list of MenuItem2 entries in a bottom sheet dialog, with an optional title and message.
 * Callers set items, title, message and onItemClick, directly or through create, before the view
 * is created. onCreateView then builds an adapter with one view holder factory per item class and
 * loads the items once. Row clicks from the view holders reach performAction, which forwards the
 * item to onItemClick and dismisses the sheet unless shouldDismissOnSelect is overridden. The
 * close icon, the back key and cancel also call dismiss, and onDismiss then runs every registered
 * dismiss callback.
 */
package app.actionsheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import app.common.hide
import app.common.show
import app.di3.LayoutIds
import app.res.StyleIds
import app.di3.ViewIds
import app.ui.binding.ActionSheetHeaderBinding
import app.ui.binding.ActionSheetItemBinding
import app.ui.binding.ActionSheetSelectBinding
import app.ui.binding.ActionSheetSingleSelectBinding
import app.ui.binding.ElementActionsheetBinding
import app.ui.binding.MultiSelectItemBinding
import app.ui.binding.NavigateToScreenActionBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty

/**
 * layoutRes is inflated in onCreateView, and binding later binds that same view, so a custom
 * layout must contain the views ElementActionsheetBinding expects plus a RecyclerView with id
 * rvBottomSheet.
 */
open class ActionSheetFragment(
    @LayoutRes private val layoutRes: Int = LayoutIds.element_actionsheet
) : BottomSheetDialogFragment() {

    /**
     * title, message, items and onItemClick are only read while the view is being created, so they
     * must be set before the fragment is shown.
     */
    var title: String? = null
    var message: String? = null
    var items: List<MenuItem2>? = ArrayList()
    var onItemClick: ((MenuItem2) -> Unit)? = null

    /**
     * The lambda calls requireView, which throws until onCreateView has returned a view, so
     * binding can only be used once the view exists, as in onViewCreated.
     */
    private val viewBinding: ElementActionsheetBinding by FragmentViewBindingProperty { it: Fragment ->
        ElementActionsheetBinding.bind(it.requireView())
    }
    private var rootView: View? = null
    private var adapter: ItemsAdapter? = null
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Filled by addDismissCallback and never cleared, so a callback added twice runs twice on each
     * dismissal.
     */
    private val dismissCallbacks = mutableListOf<() -> Unit>()

    val binding: ElementActionsheetBinding
        get() = viewBinding

    fun addDismissCallback(callback: () -> Unit) {
        dismissCallbacks.add(callback)
    }

    private val dismissOnSelect: Boolean = true

    /**
     * Every view holder receives this as a function reference, so an override changes click
     * handling for all row types at once.
     */
    protected open fun performAction(item: MenuItem2) {
        onItemClick?.invoke(item)
        if (shouldDismissOnSelect()) dismiss()
    }

    open fun shouldDismissOnSelect() = dismissOnSelect

    override fun getTheme() = StyleIds.BottomSheetTheme

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clears the background of the view that holds the inflated layout, so only the layout's
        // own background is drawn.
        rootView?.parent?.apply {
            (this as? View)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = View.inflate(context, layoutRes, null)
        val recyclerView = rootView?.findViewById<RecyclerView>(ViewIds.rvBottomSheet)

        // Regista a fábrica do ActionSheetHeaderItem
        val adapterBuilder = ItemsAdapter.Builder()
        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetHeaderItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ActionSheetHeaderBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        })

        // Selector items reuse the multi-select view holder class with a different binding; this
        // factory and the ones below pass performAction so that row clicks can dismiss the sheet.
        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetSelectorItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ActionSheetSelectBinding.inflate(inflater, parent, false)
                return ActionSheetMultiSelectViewHolder(binding, ::performAction)
            }
        })

        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetMultiSelectItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = MultiSelectItemBinding.inflate(inflater, parent, false)
                return CheckBoxViewHolder(binding, ::performAction)
            }
        })

        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetSingleSelectItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ActionSheetSingleSelectBinding.inflate(inflater, parent, false)
                return ActionSheetSelectableViewHolder(binding, ::performAction)
            }
        })

        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetActionItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ActionSheetItemBinding.inflate(inflater, parent, false)
                return ActionItemViewHolder(binding, ::performAction)
            }
        })

        adapterBuilder.addFactory(object : ViewHolderFactory(ActionSheetNavigateToScreenItem::class.java) {
            override fun create(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = NavigateToScreenActionBinding.inflate(inflater, parent, false)
                return ActionSheetNavigateViewHolder(binding, ::performAction)
            }
        })

        adapter = adapterBuilder.build()
        recyclerView?.adapter = adapter
        // Items are loaded into the adapter only here; a null list shows an empty sheet.
        adapter?.updateItems(items ?: emptyList())

        return rootView
    }

    /**
     * Detaches the cancel and dismiss listeners so the dialog no longer calls back into this
     * fragment once it is destroyed.
     */
    override fun onDestroy() {
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Callbacks run in the order they were added, after the base dismissal handling.
        dismissCallbacks.forEach { callback ->
            callback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a title the close icon is hidden as well, so the sheet then has no close button.
        title?.let { title ->
            binding.closeIcon?.show()
            binding.title.show()
            binding.title.text = title
        } ?: run {
            binding.closeIcon.hide()
            binding.title.hide()
        }

        message?.let { message ->
            binding.description.show()
            binding.description.text = message
        } ?: run {
            binding.description.hide()
        }

        binding.closeIcon.setOnClickListener(::onCloseClicked)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener { di -> onShowDialog(dialog, di) }

        // The cancel listener is only installed for cancelable sheets, and it turns a cancel into
        // a dismiss.
        if (isCancelable) {
            dialog.setOnCancelListener { di -> onCancelDialog(di) }
        }

        // This listener is installed whether or not the sheet is cancelable, so the back key
        // always closes it.
        dialog.setOnKeyListener { di, keyCode, event -> onKeyDismiss(di, keyCode, event) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onShowDialog(dialog: Dialog, di: DialogInterface) {
        onDismissCallback?.invoke()
        // Opens the sheet in its collapsed state
        val behaviour = BottomSheetBehavior.from(dialog.findViewById<View>(ViewIds.design_bottom_sheet))
        behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun onCancelDialog(di: DialogInterface) {
        dismiss()
    }

    private fun onKeyDismiss(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Both the key-down and key-up events of the back key match here; returning true consumes
        // them, so the dialog's default back handling does not run.
        val isEscButton = keyCode == KeyEvent.KEYCODE_BACK
        if (isEscButton) {
            dismiss()
            return true
        }
        return false
    }

    companion object {
        /**
         * Uses the default layout and stores the arguments in plain properties rather than in a
         * Bundle.
         */
        fun create(
            data: List<MenuItem2>,
            title: String? = null,
            message: String? = null,
            onItemClick: ((MenuItem2) -> Unit)? = null
        ): ActionSheetFragment {
            return ActionSheetFragment().apply {
                items = data
                this.onItemClick = onItemClick
                this.title = title
                this.message = message
            }
        }
    }
}
