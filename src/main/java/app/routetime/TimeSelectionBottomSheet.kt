/*
 * Shows a bottom sheet where the user picks a day, an hour and a minute on three snapping scroll
 * lists, chooses departure, arrival or now, and hands the resulting RouteTime to a callback. The
 * companion's show sets selectedDate and the callback before the fragment is added; setupViews
 * then reads selectedDate to fill the lists and set the mode switch. Each list's idle-scroll
 * listener writes the snapped value back into selectedDate. Moving a list while in now mode turns
 * it into a departure, unless skipNextUpdate marks the scroll as one the code started itself.
 * While the sheet is resumed, a time-tick receiver keeps the lists on the current time in now
 * mode, and the finish button passes selectedDate to the callback.
 */
package app.routetime

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import app.ui.binding.TimePickerBinding as BottomSheetRouteTimeBinding
import de.renmeno.mobile.navigation.ui.shared.ItemPickerAdapter
import analytics.tracking.RoutePlanningScreen
import app.di3.DrawableIds
import app.di3.LayoutIds
import app.di3.StringResources
import formatting.DateFormatter
import navigation.tunnel.RouteTime
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import androidx.recyclerview.widget.LinearSnapHelper as PickerSnapHelper
import snap.SnapOnScrollListener
import java.util.Locale

internal class TimeSelectionBottomSheet : BottomSheetDialogFragment() {

    /**
     * The binding wraps the view returned by onCreateView rather than inflating its own, so it is
     * usable only from onViewCreated onwards.
     */
    private val viewBinding by FragmentViewBindingProperty(BindingFactory())
    private val hourAdapter = ItemPickerAdapter()
    private val dayAdapter = ItemPickerAdapter()
    private val minuteAdapter = ItemPickerAdapter()
    private var rootView: View? = null
    /**
     * When this stays null, the finish button only dismisses the sheet.
     */
    private var onTimeSelected: ((RouteTime) -> Unit)? = null

    // Set while scrolling to the current time, so that the resulting scroll
    // callback does not switch the mode from NOW to DEPARTURE.
    private var skipNextUpdate = false

    /**
     * Kept in a field so that onPause unregisters the same instance that onResume registered.
     */
    private var timeTickReceiver: BroadcastReceiver? = null

    /**
     * Must be set before onCreate runs; show does this, and every picker listener and the mode
     * switch replace it with a new value.
     */
    lateinit var selectedDate: RouteTime

    private class BindingFactory : (Fragment) -> BottomSheetRouteTimeBinding {
        override fun invoke(fragment: Fragment): BottomSheetRouteTimeBinding =
            BottomSheetRouteTimeBinding.bind(fragment.requireView())
    }

    /**
     * Each day is formatted through a round trip via GregorianCalendar, and the list items are
     * pairs of a label and a LocalDate. For a date outside the built range, indexOfFirst yields
     * -1.
     */
    private fun populateDays(days: List<ZonedDateTime>, highlightDate: ZonedDateTime?) {
        val pairs = days.map {
            val formattedDate = requireContext().let { context -> DateFormatter.format(context, DateTimeUtils.toGregorianCalendar(it).toZonedDateTime()) }
            Pair(formattedDate, it.toLocalDate())
        }

        // The index that replaceItems returns is used as the scroll target only when no highlight
        // is given.
        val newIndex = dayAdapter.replaceItems(pairs)
        if (highlightDate != null) {
            // Items are (label, value) pairs; the day is matched by its date, not by the full
            // date-time.
            val index = dayAdapter.getItems().indexOfFirst { it.second == highlightDate.toLocalDate() }
            viewBinding.dayRecycler.scrollToPosition(index)
        } else {
            viewBinding.dayRecycler.scrollToPosition(newIndex)
        }
    }

    private fun populateHours(hours: List<Int>, highlightedHour: Int?) {
        val items = hours.map {
            // Two digits with zero padding, so 7 becomes "07", using the default locale.
            val hour = String.format(Locale.getDefault(), "%02d", it)
            Pair(hour, it)
        }

        val newIndex = hourAdapter.replaceItems(items)

        if (highlightedHour != null) {
            val index = hourAdapter.getItems().indexOfFirst { it.second == highlightedHour }
            viewBinding.hourRecycler.scrollToPosition(index)
        } else {
            viewBinding.hourRecycler.scrollToPosition(newIndex)
        }
    }

    private fun populateMinutes(min: List<Int>, initialMin: Int?) {
        val items = min.map {
            val minute = String.format(Locale.getDefault(), "%02d", it)
            Pair(minute, it)
        }

        val newIndex = minuteAdapter.replaceItems(items)

        if (initialMin != null) {
            // Matches the first minute not below initialMin. Because the values run from 0 to 59,
            // every valid minute finds itself, for example 37 gives index 37.
            val index = minuteAdapter.getItems().indexOfFirst { it.second as Int >= initialMin }
            viewBinding.minRecycler.scrollToPosition(index)
        } else {
            viewBinding.minRecycler.scrollToPosition(newIndex)
        }
    }

    /**
     * Yields 188 entries: today minus 7 up to today (index 7), then 180 days ahead.
     */
    private fun buildDayRange(): List<ZonedDateTime> {
        // Each entry calls now() separately, so the entries also carry the time of day at build
        // time; only their LocalDate is used for labels and matching.
        return buildList {
            for (i in 7 downTo 0) {
                add(ZonedDateTime.now().minusDays(i.toLong()))
            }
            for (i in 1..180) {
                add(ZonedDateTime.now().plusDays(i.toLong()))
            }
        }
    }

    /**
     * The hour values 0 to 23, and the minute values 0 to 59 below, equal their list indices, so
     * the scroll position and the value agree.
     */
    private fun buildHourRange(): List<Int> {
        return buildList {
            for (i in 0 until 24) {
                add(i)
            }
        }
    }

    private fun buildMinuteRange(): List<Int> {
        return buildList {
            for (i in 0 until 60) {
                add(i)
            }
        }
    }

    /**
     * These views are dimmed or restored together by setPickersAlpha.
     */
    private fun getPickerViews(): Array<View> = arrayOf(
        viewBinding.dayRecycler,
        viewBinding.hourRecycler,
        viewBinding.minRecycler,
        viewBinding.timeSeparator,
        viewBinding.selectedTimeHighlight
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system restores has neither the time nor the callback that show() hands
        // over: it closes, and the user opens it again.
        if (!::selectedDate.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is configured in the show listener, so the container lookup runs once the
        // dialog is showing.
        dialog.setOnShowListener { configureBottomSheet(dialog) }
        return dialog
    }

    private fun configureBottomSheet(dialog: Dialog) {
        (dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout).apply {
            setBackgroundResource(DrawableIds.drawable_sheet_background)
            BottomSheetBehavior.from(this).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored so that onActivityCreated can reach this view's parent.
        rootView = inflater.inflate(LayoutIds.bottom_sheet_route_time, container, false)
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        setupListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (rootView?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onResume() {
        super.onResume()

        // A new receiver is created on each resume. ACTION_TIME_TICK arrives once a minute, and
        // only in now mode does it move the lists to the current time.
        timeTickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (selectedDate == RouteTime.Unspecified) {
                    scrollToCurrentTime()
                }
            }
        }

        requireContext().registerReceiver(
            timeTickReceiver,
            IntentFilter(Intent.ACTION_TIME_TICK)
        )
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so no receiver stays registered while the sheet
        // is paused.
        requireContext().unregisterReceiver(timeTickReceiver)
    }

    private fun initializeView() {
        setupViews()
        viewBinding.routeTimeTitle.text = getString(StringResources.route_settings_date_picker_title)
    }

    /**
     * Adapters and layout managers are attached before populatePickers scrolls the lists. The mode
     * switch and the dimming then follow the RouteTime variant, and only Unspecified dims the
     * lists.
     */
    private fun setupViews() {
        setupHourPicker()
        setupMinutePicker()
        setupDayPicker()
        populatePickers()

        when (selectedDate) {
            is RouteTime.Arrival -> {
                viewBinding.timeModeSwitch.setType(DepartureMode.ARRIVAL)
                setPickersAlpha(true)
            }
            is RouteTime.Departure -> {
                setPickersAlpha(true)
                viewBinding.timeModeSwitch.setType(DepartureMode.DEPARTURE)
            }
            RouteTime.Unspecified -> {
                setPickersAlpha(false)
                viewBinding.timeModeSwitch.setType(DepartureMode.NOW)
            }
        }
    }

    private fun populatePickers() {
        // For Unspecified, the lists show whatever getTime returns for that value.
        val time = selectedDate.getTime()
        populateHours(buildHourRange(), time.hour)
        populateMinutes(buildMinuteRange(), time.minute)
        populateDays(buildDayRange(), time)
    }

    private fun setupDayPicker() {
        val recycler = viewBinding.dayRecycler
        val dateDecorator = PickerSnapHelper()
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = dayAdapter
        // LinearSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
        // any existing one is cleared first.
        recycler.onFlingListener = null
        dateDecorator.attachToRecyclerView(recycler)
        // Runs when scrolling settles on a snapped item. The date is replaced and the time of day
        // kept, so 14:30 on the 3rd, snapped to the 5th, becomes 14:30 on the 5th.
        recycler.addOnScrollListener(SnapOnScrollListener(dateDecorator, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, { index ->
            dayAdapter.setSelectedIndex(index)
            val selectedDay = dayAdapter.getItems()[dayAdapter.selectedIndex].second as LocalDate

            // An unchanged day leaves selectedDate and the mode untouched.
            if (selectedDay != selectedDate.getTime().toLocalDate()) {
                restoreDepartureIfNow()
                selectedDate = selectedDate.run {
                    withTime(getTime().with(selectedDay))
                }
            }
        }))
    }

    private fun setupHourPicker() {
        val recycler = viewBinding.hourRecycler
        val dateDecorator = PickerSnapHelper()
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = hourAdapter
        recycler.onFlingListener = null
        dateDecorator.attachToRecyclerView(recycler)
        recycler.addOnScrollListener(SnapOnScrollListener(dateDecorator, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, { index ->
            hourAdapter.setSelectedIndex(index)
            val selectedHour = hourAdapter.getItems()[hourAdapter.selectedIndex].second as Int

            // withHour keeps the minute, so 14:30 snapped to 9 becomes 09:30.
            if (selectedHour != selectedDate.getTime().hour) {
                restoreDepartureIfNow()
                selectedDate = selectedDate.run {
                    withTime(getTime().withHour(selectedHour))
                }
            }
        }))
    }

    private fun setupMinutePicker() {
        val recycler = viewBinding.minRecycler
        val dateDecorator = PickerSnapHelper()
        // The minute list takes its layout manager context from the recycler itself.
        val layoutManager = LinearLayoutManager(viewBinding.minRecycler.context)
        recycler.layoutManager = layoutManager
        recycler.adapter = minuteAdapter
        recycler.onFlingListener = null
        dateDecorator.attachToRecyclerView(recycler)
        recycler.addOnScrollListener(SnapOnScrollListener(dateDecorator, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, { index ->
            minuteAdapter.setSelectedIndex(index)
            val selectedMinute = minuteAdapter.getItems()[minuteAdapter.selectedIndex].second as Int

            if (selectedMinute != selectedDate.getTime().minute) {
                restoreDepartureIfNow()
                selectedDate = selectedDate.run {
                    withTime(getTime().withMinute(selectedMinute))
                }
            }
        }))
    }

    private fun setupListeners() {
        viewBinding.closeButton.setOnClickListener {
            RoutePlanningScreen.trackDepartureClose()
            dismiss()
        }

        // Departure and arrival re-wrap the current time without changing it. Now resets to
        // Unspecified and refills the lists so they show its time, then the lists are dimmed or
        // restored to match.
        viewBinding.timeModeSwitch.onClick = {
            val timePickerEnabled = when (it) {
                DepartureMode.DEPARTURE -> {
                    selectedDate = RouteTime.Departure(selectedDate.getTime())
                    true
                }

                DepartureMode.ARRIVAL -> {
                    selectedDate = RouteTime.Arrival(selectedDate.getTime())
                    true
                }

                DepartureMode.NOW -> {
                    selectedDate = RouteTime.Unspecified
                    populatePickers()
                    false
                }
            }

            setPickersAlpha(timePickerEnabled)
        }

        viewBinding.finishButton.setOnClickListener {
            // The callback, if any, gets the latest selectedDate, and the sheet closes in either
            // case.
            onTimeSelected?.invoke(selectedDate)
            dismiss()
        }
    }

    private fun setPickersAlpha(enabled: Boolean) {
        // Disabled lists are only shown at 40% opacity and can still be scrolled; a scroll in now
        // mode switches the mode through restoreDepartureIfNow.
        val alpha = if (enabled) 1f else 0.4f
        getPickerViews().forEach { it?.alpha = alpha }
    }

    private fun scrollToCurrentTime() {
        // The flag is set before scrolling, so the first value change this scroll causes does not
        // leave now mode. At 14:37 this targets hour index 14 and minute index 37; the day list
        // stays where it is.
        skipNextUpdate = true
        val hour = hourAdapter.getItems().indexOfFirst { it.second == ZonedDateTime.now().hour }
        viewBinding.hourRecycler.smoothScrollToPosition(hour)

        val minute = minuteAdapter.getItems().indexOfFirst { it.second as Int >= ZonedDateTime.now().minute }
        viewBinding.minRecycler.smoothScrollToPosition(minute)
    }

    private fun restoreDepartureIfNow() {
        // The flag is cleared after every call, whether or not it skipped the switch, so it
        // exempts only the next value change.
        if (selectedDate == RouteTime.Unspecified && !skipNextUpdate) {
            setPickersAlpha(true)
            viewBinding.timeModeSwitch.setType(DepartureMode.DEPARTURE)
            // Keeps getTime's value for Unspecified as the new departure time.
            selectedDate = RouteTime.Departure(selectedDate.getTime())
        }
        skipNextUpdate = false
    }

    /**
     * Overrides the getter to always report the sheet as not cancelable.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    fun setCallback(callback: ((RouteTime) -> Unit)?) {
        onTimeSelected = callback
    }

    companion object {

        /**
         * Builds a new sheet and sets its time and callback before show, so onCreate and
         * setupViews find selectedDate set. It is added under a fixed tag.
         */
        fun show(
            fragmentManager: FragmentManager,
            initialTime: RouteTime,
            callback: (RouteTime) -> Unit
        ) {
            TimeSelectionBottomSheet().apply {
                this.selectedDate = initialTime
                this.setCallback(callback)
                show(fragmentManager, "TimeSelectionBottomSheet")
            }
        }
    }
}
