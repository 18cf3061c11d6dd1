/*
 * A tappable row that shows an opening-status line above a list of opening-hour rows, which the
 * user can expand or collapse. Either setData overload rebuilds the hours container with one
 * OpeningHoursView per period. It then leaves the row collapsed with a chevron, or marks it not
 * expandable. Every state change goes through collapse, expand or setNotExpandable, and each
 * reports the new state to onExpandStateChange. For OpeningHoursItem data, scheduleRefresh
 * recomputes the status text once a minute on the main looper until cancelRefresh is called. A
 * title given in XML blocks later status text.
 */
package de.renmeno.mobile.navigation.ui.openinghour

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OpeningHoursExpandableBinding
import de.renmeno.mobile.navigation.ui.shared.OverlayMode
import app.ext.DimensionUtils
import app.navigation.ui.DividerViewWrapper
import app.common.collapseHeight
import app.common.expandHeight
import app.ext.hide
import app.common.makeInvisible
import app.ext.setVisible
import app.ext.show
import app.openinghours.OpenTimeRangeResult
import app.openinghours2.ExpandState
import app.openinghours2.GasStationHourExpandableItemData
import app.openinghours2.OpeningHoursItem
import app.openinghours2.OpeningHoursView
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable

class OpeningHoursExpandableItem(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  private val binding =
      OpeningHoursExpandableBinding.inflate(LayoutInflater.from(this.context), this)

  init {
    setupClickListener()

    // Attributes are only read when the view is inflated from XML; created in code, it keeps the
    // defaults.
    if (attrs != null) {
      context.obtainStyledAttributes(
          attrs,
          OpeningHoursStyleable.OpeningHoursExpandableItem
      )
          .apply {
            staticTitle = getString(OpeningHoursStyleable.OpeningHoursExpandableItem_title)
            // The enum whose ordinal equals the attribute integer is chosen, and a missing
            // attribute yields Full's ordinal; an integer matching no ordinal makes first throw.
            dividerMode = OverlayMode.values()
                .first {
                  it.ordinal ==
                      getInt(
                          OpeningHoursStyleable.OpeningHoursExpandableItem_dividerMode,
                          OverlayMode.Full.ordinal
                      )
                }
            // The TypedArray must be released after all reads are done.
            recycle()
          }
    }
  }

  var onExpandStateChange: ((ExpandState) -> Unit)? = null

  private var expandState: ExpandState = ExpandState.COLLAPSED

  /**
   * The setter writes nothing while a static title is set, so status updates cannot replace the
   * title.
   */
  private var statusString: String?
    get() = binding.statusText.text.toString()
    private set(value) {
      if (staticTitle == null) {
        binding.statusText.text = value
      }
    }

  private var staticTitle: String? = null
    set(value) {
      field = value
      if (value != null) {
        binding.statusText.text = value
      }
    }

  private var dividerMode: OverlayMode = OverlayMode.Full
    set(value) {
      // None hides the separator, Full draws it edge to edge, and Partial indents it by 72 dp. The
      // layout params are assigned back so the changed margin takes effect.
      when (value) {
        OverlayMode.None -> binding.separator.hide()
        OverlayMode.Full -> {
          (binding.separator.layoutParams as LayoutParams)
              .apply {
                marginStart = 0
                binding.separator.layoutParams = this
              }
          binding.separator.show()
        }
        OverlayMode.Partial -> {
          (binding.separator.layoutParams as LayoutParams)
              .apply {
                marginStart = DimensionUtils.dpToPx(72)
                binding.separator.layoutParams = this
              }
          binding.separator.show()
        }
      }
      field = value
    }

  fun createDividerModeDelegate(): DividerViewWrapper {
    // Lets outside code drive the divider through this view's dividerMode setter.
    return DividerViewWrapper(this) { mode -> dividerMode = mode }
  }

  fun setData(dataItem: GasStationHourExpandableItemData) {
    statusString = dataItem.getStateText(context)

    val openingHours = dataItem.openingHour.openingHours
    // An empty list hides the container and ends in setNotExpandable. Otherwise the periods are
    // added in order and the row starts collapsed.
    binding.hoursLayout.setVisible(openingHours.isNotEmpty())
    // Clearing first keeps repeated setData calls from stacking old rows.
    binding.hoursLayout.removeAllViews()

    openingHours.takeIf { it.isNotEmpty() }
        ?.let { openingHoursCollection ->
          openingHoursCollection.forEachIndexed { index, period ->
            OpeningHoursView(context)
                .also {
                  binding.hoursLayout.addView(it, index)
                }
                .setData(period)
          }

          setCollapsed()
        } ?: setNotExpandable()
  }

  fun setData(dataItem: OpeningHoursItem) {
    // Kept so scheduled refreshes can recompute the status from the same info.
    this.data = dataItem

    val openingHourInfo = dataItem.info

    val now = LocalDateTime.now()

    statusString = openingHourInfo.getOpeningStatus(context, now).statusText

    val oneWeekFromNow = LocalDate.now()
        .plusDays(7)
    var nextDate = LocalDate.now()

    val openingHours = mutableSetOf<OpenTimeRangeResult>()
        .apply {
          // The loop adds today through six days ahead, seven calls in total, stopping when
          // nextDate reaches today plus 7. Because the result is a set, a duplicate result is
          // stored only once.
          do {
            dataItem.info
                .getOpeningHours(nextDate)
                .also {
                  add(it)
                }

            nextDate = nextDate.plusDays(1)
          } while (nextDate != oneWeekFromNow)
        }

    binding.hoursLayout.setVisible(openingHours.isNotEmpty())
    binding.hoursLayout.removeAllViews()

    openingHours.takeIf { it.isNotEmpty() }
        ?.let { openingHoursCollection ->
          openingHoursCollection.forEachIndexed { index, period ->
            OpeningHoursView(context)
                .also {
                  binding.hoursLayout.addView(it, index)
                }
                .setData(period)
          }

          setCollapsed()
        } ?: setNotExpandable()
  }

  private var data: OpeningHoursItem? = null

  private fun setNotExpandable() {
    // Collapsing first hides the hours. The listener therefore gets COLLAPSED and then
    // NOT_EXPANDABLE, and the click handler ignores the final state.
    collapse()
    expandState = ExpandState.NOT_EXPANDABLE
    onExpandStateChange?.invoke(expandState)

    binding.showMoreIcon.makeInvisible()
  }

  // Status refresh

  private val handler = Handler(Looper.getMainLooper())
  private var refreshRunnable: Runnable? = null

  fun scheduleRefresh() {
    // Returns early only when no info is stored and a refresh is already pending. Otherwise a new
    // runnable replaces refreshRunnable and is posted.
    if (data?.info == null && refreshRunnable != null) return

    val runnable = Runnable {
      data?.info?.let { info ->
        val now = LocalDateTime.now()
        info.getOpeningStatus(context, now)
            ?.also {
              statusString = it.statusText
            }
      }

      // Reposting through the field rather than the runnable itself means the one-minute chain
      // stops once cancelRefresh clears refreshRunnable.
      refreshRunnable?.let { handler.postDelayed(it, 60000) }
    }
    refreshRunnable = runnable

    handler.postDelayed(runnable, 60000)
  }

  fun cancelRefresh() {
    // Clearing the field also stops a tick that is already running from posting again.
    refreshRunnable?.let { handler.removeCallbacks(it) }
    refreshRunnable = null
  }

  // Behaviour

  private fun setCollapsed() {
    collapse()

    // Shows the chevron again in case an earlier setNotExpandable made it invisible.
    binding.showMoreIcon.show()
  }

  private fun collapse() {
    expandState = ExpandState.COLLAPSED
    onExpandStateChange?.invoke(expandState)

    binding.showMoreIcon.setImageResource(DrawableIds.ic_chevron_down_black_secondary)
    binding.hoursLayout.collapseHeight()
  }

  private fun expand() {
    expandState = ExpandState.EXPANDED
    onExpandStateChange?.invoke(expandState)

    binding.showMoreIcon.setImageResource(DrawableIds.ic_chevron_up_black_secondary)
    binding.hoursLayout.expandHeight()
  }

  fun setupClickListener() {
    with(TypedValue()) {
      // Resolves the theme's selectable background so taps give the standard touch feedback.
      context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
      setBackgroundResource(resourceId)
    }

    isClickable = true
    setOnClickListener {
      // Taps toggle between collapsed and expanded; NOT_EXPANDABLE falls to the empty branch.
      when (expandState) {
        ExpandState.COLLAPSED -> expand()
        ExpandState.EXPANDED -> collapse()
        else -> {}
      }
    }

    // The hours container starts collapsed before any data arrives.
    binding.hoursLayout.collapseHeight(0L)
  }

  private companion object
}
