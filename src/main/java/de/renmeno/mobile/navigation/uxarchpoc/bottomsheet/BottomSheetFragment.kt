/*
 * Base for fragments that drive the bottom sheet hosted by MainActivity. Sheet measurements enter
 * through the setSheetHeight and observe methods and are combined with the status bar height and
 * the picker corner radius. The results go into two LiveData sources, whose deduplicated views
 * pickerValues and ratios are exposed to observers. One dialog at a time is tracked in activeSheet
 * as a SheetHolder: it is set when a dialog is shown and cleared on dismissal or by
 * dismissActiveSheet. The helpers that read the sheet height do nothing when the sheet view cannot
 * be found, and the open no-op hooks let subclasses react to sheet changes.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ConfirmableActionSheet
import app.route.state2.NavigationScreenState
import app.common.boldText
import app.di3.AppDimens
import app.di3.ColorResources
import app.di3.FontResources
import app.ext.observeStatusBarHeight
import app.state.SnackbarMessage
import app.state.SnappingPoint
import app.ui.style.AlertDialogHelper
import com.google.android.material.snackbar.Snackbar
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import logging2.Logs
import ui.BaseFragment
import ui.text.TextHolder

abstract class BottomSheetFragment(
    @LayoutRes ui: Int
) : BaseFragment(ui) {
    /**
     * Only the most recently shown dialog is tracked. Showing another replaces the reference
     * without dismissing the earlier one.
     */
    private var activeSheet: SheetHolder? = null

    /**
     * Holds raw ratio values written by observeHalfHeightRatio. Observers read them through
     * ratios, which skips a value equal to the previous one.
     */
    protected val pickerValueSourceForRatios = MutableLiveData<Float>()

    /**
     * Holds raw picker heights in pixels written by observePickerHeight. pickerValues drops
     * consecutive duplicates.
     */
    protected val pickerValueSource = MutableLiveData<Int>()

    /** picker height in pixels */
    val pickerValues: LiveData<Int> = pickerValueSource.distinctUntilChanged()

    /** the half height ratios when ready */
    val ratios: LiveData<Float> = pickerValueSourceForRatios.distinctUntilChanged()

    protected val mainActivity: MainActivity?
        get() = activity as? MainActivity

    protected val mainContentView: View?
        get() = mainActivity?.bottomSheetView()


    /** might return null */
    @Suppress("UNCHECKED_CAST")
    protected val sheetBehavior: CustomBottomSheetBehavior<View>?
        get() = (mainContentView?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? CustomBottomSheetBehavior<View>

    /**
     * Unlike the other helpers, this casts activity directly, so it requires an attached
     * MainActivity. The LiveData is passed on as MutableLiveData<Int> without any check of its
     * element type.
     */
    protected fun alignCollapsedHeightBelowView(view: View, liveData: MutableLiveData<*>, doAfterAlignment: (() -> Unit)? = null) {
        @Suppress("UNCHECKED_CAST")
        (activity as MainActivity).alignCollapsedHeight(
            view = view,
            liveData = liveData as MutableLiveData<Int>,
            onAligned = doAfterAlignment
        )
    }

    protected fun setMainActivityState(
        sheetVisible: Boolean
    ) {
        mainActivity?.applyMapInsets(sheetVisible)
    }

    abstract fun setupSheet()

    open fun dismissActiveSheet() {
        // The sheet is dismissed first and the reference then cleared, so a second call finds null
        // and does nothing.
        activeSheet?.dismiss()
        activeSheet = null
    }

    /**
     * Invokes [callback] with the view lifecycle owner once the fragment is created.
     */
    fun doWhenFragmentCreated(callback: (LifecycleOwner) -> Unit) {
        lifecycle.apply {
            // Once the view is there, the callback runs at once. Otherwise it waits for the first
            // event targeting STARTED or beyond (the view lifecycle owner exists only after
            // onCreateView). A destroyed fragment never runs the callback.
            if (currentState.isAtLeast(Lifecycle.State.CREATED) && view != null) {
                callback(viewLifecycleOwner)
            } else if (currentState != Lifecycle.State.DESTROYED) {
                addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event.targetState.isAtLeast(Lifecycle.State.STARTED)) {
                            callback(viewLifecycleOwner)
                            // Removing itself after the first qualifying event makes the callback
                            // run at most once per registration.
                            removeObserver(this)
                        }
                    }
                })
            } else {
                Logs.debug("fragment already destroyed, not returning lifecycle owner")
            }
        }
    }

    open fun onSnappingPointChanged(snappingPoint: SnappingPoint) {}

    open fun onSheetStateChanged(state: NavigationScreenState) {}

    open fun onSheetOffsetChanged(offset: Int) {}

    open fun onSheetSlide(offset: Float) {}

    open fun onOriginalSnappingPoint(originalSnappingPoint: SnappingPoint) {}

    open fun onSheetStateSettled(state: NavigationScreenState) {}

    open fun onSheetReset() {
        // The default reset reruns setupTracking; an override that does not call super skips it.
        setupTracking()
    }

    protected fun showBottomSheetDialog(dialog: ActionSheetFragment) {
        activeSheet = SheetHolder.BottomSheetDialogHolder(dialog)
        // Clearing the reference on dismissal keeps dismissActiveSheet from acting on a dialog
        // that is already gone.
        dialog.addDismissCallback { activeSheet = null }
        dialog.show(parentFragmentManager, "bottomSheet")
    }

    protected fun showDialogFragmentSheet(dialog: ConfirmableActionSheet) {
        // A ConfirmableActionSheet is tracked with the same holder type as an ActionSheetFragment,
        // because both are dismissed as a BottomSheetDialogFragment.
        activeSheet = SheetHolder.BottomSheetDialogHolder(dialog)
        dialog.addDismissCallback { activeSheet = null }
        dialog.show(parentFragmentManager, "bottomSheet")
    }

    protected fun showAlertDialogSheet(dialog: AlertDialogHelper) {
        // Alert dialogs get their own holder, which dismisses the helper's inner dialog.
        activeSheet = SheetHolder.AlertDialogHolder(dialog)
        dialog.addDismissCallback { activeSheet = null }
        dialog.show()
    }

    /**
     * Shows the given message as a snackbar.
     */
    protected fun showSnackbarMessage(snackbarMessage: SnackbarMessage): Snackbar? {
        // The returned snackbar is already shown. Null means no activity or content view was
        // available.
        return buildSnackbar(snackbarMessage.title, snackbarMessage.message, snackbarMessage.iconRes, snackbarMessage.duration)
    }

    protected fun buildSnackbar(
        title: TextHolder,
        message: TextHolder,
        @DrawableRes iconRes: Int?,
        duration: Int
    ): Snackbar? =
        activity?.findViewById<View>(android.R.id.content)?.let { contentLayout ->
            val titleText = title.resolveText(requireContext())
            // Title and message become one text, with the title on the first line, joined by the
            // platform line separator. boldText then receives the title text.
            Snackbar.make(
                contentLayout,
                listOf(
                    titleText,
                    message.resolveText(requireContext())
                ).joinToString(System.lineSeparator()),
                duration
            ).apply {
                view.setBackgroundColor(requireContext().getColor(ColorResources.adac_background_1_elevated))
                val messageTextView = view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
                messageTextView.setTextColor(requireContext().getColor(ColorResources.color_on_surface))
                messageTextView.setTypeface(ResourcesCompat.getFont(requireContext(), FontResources.miloadacmob))
                messageTextView.boldText(titleText)
                // If there is an icon, it sits at the start of the text, padded by margin_large
                // and tinted with tint_daynight_icon.
                if (iconRes != null) {
                    messageTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                    messageTextView.compoundDrawablePadding =
                        resources.getDimensionPixelOffset(AppDimens.margin_large)
                    TextViewCompat.setCompoundDrawableTintList(
                        messageTextView,
                        ColorStateList.valueOf(
                            requireContext().getColor(ColorResources.tint_daynight_icon)
                        )
                    )
                }
                show()
            }
        }

    /**
     * Height of MainActivity's mainRoot view. It is null without a MainActivity or view, and 0
     * before the first layout.
     */
    private val sheetHeight: Int?
        get() = findSheetView()?.height

    /**
     * @param height The pixel height of the sheet.
     */
    protected fun setSheetHeightFromPixels(height: Int) {
        // Converts pixels to a fraction of the sheet view height and hands it to
        // observeHalfHeightRatio. For example, 600 px in a 2000 px view gives 0.3.
        sheetHeight?.let { totalViewHeight ->
            val ratio = height.toFloat() / totalViewHeight.toFloat()
            Logs.debug("calculating half height ratio for height: $height")
            observeHalfHeightRatio(ratio)
        }
    }

    /**
     * @param height The pixel height of the sheet, corrected by the status bar height and [AppDimens.bottom_sheet_picker_radius].
     */
    protected fun observePickerHeight(height: Int) {
        // Adds the status bar height and subtracts the picker corner radius. For example, height
        // 900, status bar 60 and radius 20 give 940 px.
        bindSingleWithDefaults(
            single = requireActivity().observeStatusBarHeight(),
            onSuccess = { statusBarHeight ->
                val pickerHeight =
                    (height + (statusBarHeight - resources.getDimensionPixelSize(AppDimens.bottom_sheet_picker_radius)))
                pickerValueSource.value = pickerHeight
            },
            onError = {
                Logs.error("error: could not get bottomsheet height", it)
            }
        )
    }


    /**
     * @param ratio Sheet height as fraction of the total height.
     */
    protected fun setSheetHeightFromRatio(ratio: Float) {
        // The inverse of setSheetHeightFromPixels. Ratio 0.5 of a 2000 px view gives 1000 px,
        // which observePickerHeight then corrects to 1040 with the numbers above.
        sheetHeight?.let { totalViewHeight ->
            val height = (ratio * totalViewHeight).toInt()
            observePickerHeight(height)
        }
    }


    /**
     * Pushes heightRatio plus the status bar height and corner radius expressed as a fraction of
     * the sheet view height. For example, 0.3 with 60 and 20 in a 2000 px view gives 0.3 + 0.04 =
     * 0.34.
     */
    protected fun observeHalfHeightRatio(heightRatio: Float) {
        // Nothing happens if the sheet view cannot be found.
        sheetHeight?.let { totalViewHeight ->
            if (totalViewHeight <= 0) {
                // wait until rootView2 was laid out
                findSheetView()?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int,
                        bottom: Int, oldLeft: Int, oldTop: Int,
                        oldRight: Int, oldBottom: Int
                    ) {
                        // only add one time -> immediately remove afterwards
                        v.removeOnLayoutChangeListener(this)
                        // The retry reads the height again, so a view still at 0 registers another
                        // one-shot listener.
                        observeHalfHeightRatio(heightRatio)
                    }
                })
            } else {
                // The status bar height arrives asynchronously, so ratios updates only after this
                // Single succeeds; errors are logged.
                bindSingleWithDefaults(
                    single = requireActivity().observeStatusBarHeight(),
                    onSuccess = { yOffset ->
                        val yCornerOffset = requireContext().resources.getDimensionPixelSize(AppDimens.bottom_sheet_picker_radius)
                        val ratio = (yOffset + yCornerOffset).toDouble() / totalViewHeight
                        pickerValueSourceForRatios.value = (heightRatio + ratio).toFloat()
                    },
                    onError = {
                        Logs.error("error: could not get bottomsheet height", it)
                    }
                )
            }
        }
    }

    /**
     * This is a safe cast, so a missing MainActivity yields null, which callers treat as an
     * unmeasurable sheet.
     */
    private fun findSheetView() = (activity as? MainActivity)?.mainRoot()

}
