/*
 * Spinner-like view group that shows one selected item view and, on click, opens a
 * BottomSheetPickerDialog for the adapter's items. The chosen view, or an empty placeholder, is
 * measured, laid out and drawn by hand rather than added as a child, and a dropdown or lock icon
 * is painted over it depending on the enabled state. Selection lives in selectedPosition and
 * selectedView, which the adapter setter, setSelection and setSelectedItem keep in step. Clicks
 * are wired only while enabled, and the context must be a FragmentActivity so the dialog can be
 * shown through its fragment manager.
 */
package de.renmeno.coreui

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import de.renmeno.mobile.navigation.R.color as ColorIds
import de.renmeno.mobile.navigation.R.dimen as DimenIds
import app.bridge.DrawableIds
import de.renmeno.mobile.navigation.R.styleable as StyleableIds

class BottomSheetSpinner @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var _adapter: BaseAdapter? = null
    /**
     * Any adapter change re-measures and redraws, since the selected view's size may change; the
     * current selection itself is not rechecked here.
     */
    private val dataSetObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            requestLayout()
            invalidate()
        }
    }

    var adapter: BaseAdapter?
        get() = _adapter
        set(value) {
            // Unregistering first keeps a replaced adapter from still triggering relayouts of this
            // view. Swapping adapters closes an open picker and resets the selection to the empty
            // view with position -1, without notifying spinnerListener.
            _adapter?.unregisterDataSetObserver(dataSetObserver)
            _adapter = value
            _adapter?.registerDataSetObserver(dataSetObserver)
            dialog?.dismiss()
            requestLayout()
            invalidate()
            setSelectedView(emptyView)
            selectedPosition = -1
        }

    /**
     * Default no-op callbacks, so callers only set the ones they need.
     */
    var onSearch: (String) -> Unit = {}
    var onReloadData: () -> Unit = {}
    var onResetData: () -> Unit = {}


    private val enabledIcon: Drawable?
    private var spinnerIconEnabled = true
    private var disabledIcon: Drawable?
    private var selectedPosition: Int = -1
    private var selectedView: View? = null
    private var iconMargin: Int = 0
    private val fragmentManager: FragmentManager?
    private var dialog: BottomSheetPickerDialog? = null
    var spinnerListener: SpinnerListener? = null
    private var hintText: CharSequence? = null

    var headerText: CharSequence? = null
    var fragment: Fragment? = null
    var requestCode = 0
    var searchActive: Boolean = false

    /**
     * Placeholders inflated from the empty layout attributes; null when the attribute is absent.
     */
    private val emptyView: View?
    internal val emptyDropDownView: View?

    private var showHintOnEmptyView: Boolean = false
    private var showCustomHint: Boolean = false

    companion object {}

    init {
        // ViewGroups skip onDraw by default, and the selected view is painted there.
        setWillNotDraw(false)

        val inflater = LayoutInflater.from(context)

        enabledIcon = ContextCompat.getDrawable(context, DrawableIds.adac_spinner)
        enabledIcon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, ColorIds.tint_daynight_icon)) }

        disabledIcon = ContextCompat.getDrawable(context, DrawableIds.ic_lock_black_tertiary)
        disabledIcon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, ColorIds.tint_daynight_icon)) }
        // Throws ClassCastException if the view is created with a context that isn't a
        // FragmentActivity.
        fragmentManager = (context as FragmentActivity).supportFragmentManager

        val defaultIconMargin: Int = context.resources.getDimensionPixelSize(DimenIds.bottom_sheet_spinner_icon_margin)
        context.obtainStyledAttributes(attrs, StyleableIds.BottomSheetSpinner).apply {
            iconMargin = getDimensionPixelSize(StyleableIds.BottomSheetSpinner_spinner_icon_margin, defaultIconMargin)
            spinnerIconEnabled = getBoolean(StyleableIds.BottomSheetSpinner_spinner_icon_enabled, true)

            // -1 marks a missing attribute; only positive ids are inflated below.
            val emptyLayout = getResourceId(StyleableIds.BottomSheetSpinner_empty_layout, -1)
            val emptyDropDownLayout = getResourceId(StyleableIds.BottomSheetSpinner_empty_dropdown_layout, -1)
            hintText = getText(StyleableIds.BottomSheetSpinner_hintText)
            headerText = getText(StyleableIds.BottomSheetSpinner_headerText)
            searchActive = getBoolean(StyleableIds.BottomSheetSpinner_searchActive, false)

            emptyView = if (emptyLayout > 0) inflater.inflate(emptyLayout, this@BottomSheetSpinner, false) else null
            emptyDropDownView = if (emptyDropDownLayout > 0) inflater.inflate(emptyDropDownLayout, this@BottomSheetSpinner, false) else null

            showHintOnEmptyView = getBoolean(StyleableIds.BottomSheetSpinner_showHintOnEmptyView, false)
            showCustomHint = getBoolean(StyleableIds.BottomSheetSpinner_showCustomHint, false)

            setSelectedView(emptyView)
            // Goes through setEnabled, which installs or removes the click listener, so it runs
            // after the other attributes are read.
            isEnabled = getBoolean(StyleableIds.BottomSheetSpinner_android_enabled, true)
            recycle()
        }

    }

    /**
     * Any earlier picker is dismissed before a new one is shown, and the new one is stored so the
     * adapter setter can close it later. The non-null assertion on fragmentManager holds because
     * init sets it from the activity.
     */
    private fun showSpinnerDialog(spinner: BottomSheetSpinner, v: View) {
        spinner.dialog?.apply { dismiss() }
        spinner.spinnerListener?.onOpen()
        val bottomSheetFragment = BottomSheetPickerDialog.create(spinner)
        bottomSheetFragment.setTargetFragment(spinner.fragment, spinner.requestCode)
        bottomSheetFragment.show(spinner.fragmentManager!!, null)
        spinner.dialog = bottomSheetFragment
    }

    private fun setSelectedView(selectedView: View?) {
        this.selectedView = selectedView

        // With showCustomHint, hintText is wiped on every call, including the one from init, so no
        // hint is ever copied onto a TextInputLayout.
        if (showCustomHint) {
            hintText = null
        }

        // The hint goes onto any non-empty selection, but onto the empty view only when
        // showHintOnEmptyView is set.
        if (selectedView != emptyView || showHintOnEmptyView) {
            with (selectedView) {
                if (this is TextInputLayout && hintText != null) hint = hintText
            }
        }
        requestLayout()
        invalidate()
    }

    interface SpinnerListener {

        fun onItemSelected(position: Int)

        fun onOpen()

        fun onClose()
    }

    /**
     * Out-of-range positions fall back to the empty view; e.g. position 5 with 3 items selects
     * nothing, yet the listener still receives 5 unless calledFromSpinner is true.
     */
    fun setSelection(position: Int, calledFromSpinner: Boolean = false) {
        val adapter = adapter
        if (adapter == null || position < 0 || position >= adapter.count) {
            setSelectedView(emptyView)
            selectedPosition = -1
        } else {
            setSelectedView(adapter.getView(position, null, this))
            selectedPosition = position
        }
        if (!calledFromSpinner) {
            spinnerListener?.onItemSelected(position)
        }
    }

    fun getSelectedItem(): Any? {
        with (adapter) {
            return if (this == null || selectedPosition < 0 || selectedPosition >= count) null
            else getItem(selectedPosition)
        }
    }

    /**
     * Compares every item by equality without stopping, so if two items are equal the last one is
     * selected; no match leaves the selection unchanged, and the listener is never notified.
     */
    fun setSelectedItem(item: Any?) {
        val itemCount = adapter?.count ?: 0
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (adapter?.getItem(i) == item) {
                    setSelection(i, true)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        selectedView?.draw(canvas)
    }

    /**
     * Drawing in the foreground keeps the icon above the selected view painted in onDraw.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        val icon: Drawable?
        if (isEnabled) {
            if (!spinnerIconEnabled) return
            // Enabled: the dropdown icon spans the full height and the width minus iconMargin, or
            // is skipped entirely when spinner_icon_enabled is false.
            enabledIcon?.setBounds(0, 0, width - iconMargin, height)
            icon = enabledIcon
        } else {
            // Disabled: the lock icon keeps its intrinsic size, is centred vertically, and its
            // left edge sits iconMargin plus its intrinsic height in from the right; a missing
            // drawable draws nothing.
            icon = disabledIcon
            val widthConstraint = icon?.intrinsicWidth ?: return
            val heightConstraint = icon.intrinsicHeight
            icon.setBounds((width - iconMargin - heightConstraint),
                (height - heightConstraint) / 2,
                (width - iconMargin - heightConstraint + widthConstraint),
                (height - heightConstraint) / 2 + heightConstraint)
        }

        icon?.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The selected view receives the same bounds this view was given.
        selectedView?.layout(l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val selectedView = selectedView ?: return

        var measureSpec: Int = 0

        // A MATCH_PARENT item is forced to this view's measured height; otherwise the mode is 0,
        // UNSPECIFIED, letting the item choose. This view then adopts whatever size the item
        // reports.
        if (selectedView.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureSpec = MeasureSpec.EXACTLY
        } else measureSpec = 0

        selectedView.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(measuredHeight, measureSpec))
        setMeasuredDimension(selectedView.measuredWidth, selectedView.measuredHeight)
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled spinners get no click listener, so they cannot open the picker; invalidate
        // swaps between the dropdown and lock icons.
        setOnClickListener(if (enabled) View.OnClickListener { showSpinnerDialog(this, it) } else null)
        invalidate()
    }
}
