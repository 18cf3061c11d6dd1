/*
 * Shows a BottomSheetSpinner's options as a list in a bottom sheet. create copies the spinner's
 * adapter, header and search flag into the fragment, and onCreateView inflates the binding and
 * fills the list with one row per adapter item plus an optional empty row. Tapping a row sets the
 * spinner's selection and dismisses the sheet. The spinner's search and reload callbacks are wired
 * to the search box and refill the list, and every dismissal resets the spinner's data and tells
 * its listener the sheet closed.
 */
package de.renmeno.coreui

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SpinnerAdapter
import app.binding.UiBottomSheetDialogBinding
import app.ext.checkTrace
import app.ext.hideKeyboardFromFragment
import app.ext.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetPickerDialog : BottomSheetDialogFragment() {
    /**
     * Set only through create; these fields live in memory and are not saved to the bundle, so a
     * fragment the system recreates starts with them null or false.
     */
    private var spinner: BottomSheetSpinner? = null
    private var adapter: SpinnerAdapter? = null
    private var headerText: CharSequence? = null
    private var searchActive = false

    private var hasEmptyView = false

    private var binding: UiBottomSheetDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    val getBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment recreated by the system comes back through the no-arg constructor without
        // create, so spinner is null and the sheet closes itself at once.
        if(spinner == null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns false when there is no dialog or it is not a BottomSheetDialog, which skips the
     * expand step in the focus listener.
     */
    private fun isNotExpanded(): Boolean {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        return bottomSheetDialog != null &&
                bottomSheetDialog.behavior.state != BottomSheetBehavior.STATE_EXPANDED
    }

    private fun selectItem(it: Int) {
        // Index -1 comes from the empty row; every other index is an adapter position.
        spinner?.setSelection(it)
        dismiss()
    }

    private fun populateLayout(layout: LinearLayout?) {
        val currentAdapter = adapter
        val container = layout ?: getBinding.bottomSheetContent

        // Clearing first lets onReloadData call this again without duplicating rows.
        container.removeAllViews()

        // The empty row, when the spinner has one, always goes first and maps to selection -1, so
        // an adapter with 3 items gives 4 rows with the empty row on top.
        spinner?.emptyDropDownView?.also {
            it.setOnClickListener { selectItem(-1) }
            container.addView(it)
        }

        if (currentAdapter == null || currentAdapter.count == 0) {
            return
        }

        for (i in 0 until currentAdapter.count) {
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position.
            val item = currentAdapter.getDropDownView(i, null, container)
            // Rows that already carry their own click handler keep it and do not select through
            // this sheet.
            if(!item.hasOnClickListeners())
                item.setOnClickListener { selectItem(i) }
            container.addView(item)
        }
    }

    private fun setupFocusListener(d: UiBottomSheetDialogBinding) = with(d) {
        // On any focus change, the spacer below the list takes the free height only while search
        // is on.
        searchBox.propagatedFocusChangeListener = { hasFocus ->
            checkTrace("BottomSheetPicker ${dialog?.javaClass} $hasFocus $searchActive")
            bottomSpace.layoutParams = LinearLayout.LayoutParams(bottomSpace.layoutParams).apply {
                weight = if (searchActive) 1f else 0f
            }
            if(searchActive && hasFocus && isNotExpanded()) {
                (dialog as? BottomSheetDialog)?.run {
                    behavior.apply {
                        isFitToContents = false
                        peekHeight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
                        ).toInt()
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    private fun setupSearch(d: UiBottomSheetDialogBinding) = with(d) {
        searchBox.run {
            setVisible(searchActive)

            setupFocusListener(d)

            // Typed text is passed to the spinner's onSearch; rows are rebuilt only when the
            // spinner calls onReloadData.
            textChangeListener = { s, _ ->
                spinner?.onSearch?.invoke(s)
            }
            enterPressedListener = {
                hideKeyboardFromFragment(getBinding.root)
            }
        }

        spinner?.onReloadData = {
            populateLayout(bottomSheetContent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, parent, savedInstanceState)
        // The binding must exist before populateLayout and setupSearch run, since both read it.
        binding = UiBottomSheetDialogBinding.inflate(inflater, parent, false)
        populateLayout(getBinding.bottomSheetContent)
        getBinding.close.setOnClickListener {
            dismiss()
        }

        // The header row is hidden when create received no header text.
        getBinding.headerContainer.setVisible(headerText != null)
        getBinding.header.text = headerText
        setupSearch(getBinding)
        return getBinding.root
    }

    override fun onDestroyView() {
        // Views are removed while the binding is still set; after the next line, getBinding would
        // throw.
        getBinding.bottomSheetContent.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether from a row tap or the close button; the data reset
        // happens before the listener hears onClose.
        spinner?.onResetData?.invoke()
        spinner?.spinnerListener?.onClose()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Copies the spinner's values once, so later changes to its header or search flag do not
         * reach a sheet that is already created.
         */
        fun create(spinner: BottomSheetSpinner): BottomSheetPickerDialog {
            val result = BottomSheetPickerDialog()
            result.spinner = spinner
            result.adapter = spinner.adapter
            result.hasEmptyView = spinner.emptyDropDownView != null
            result.headerText = spinner.headerText
            result.searchActive = spinner.searchActive

            return result
        }
    }
}
