/*
 * Renders a saved favorite route as a card: its name, a vehicle icon, and a column of stop labels
 * beside a column of dots. bindRoute clears both columns and rebuilds them as parallel rows, one
 * label and one dot each, with all intermediate stops collapsed into a single row. After each
 * measure pass, onMeasure uses the first label's measured height to pad the dot column and the
 * connecting line. Those paddings are only written while they are still zero, so repeated passes
 * don't keep changing them. The more-options button only forwards taps to onOptionsClick.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.RouteWaypointsInfoBinding
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseWaypoint
import app.ext.setPaddingBottom
import app.ext.setPaddingTop
import app.ext.setVisible
import kotlin.math.roundToInt
import de.renmeno.mobile.navigation.R.dimen as AppDimens
import app.di3.DrawableIds
import app.di3.StringResources
import de.renmeno.mobile.navigation.R.style as StyleResources

class RouteWaypointsInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: RouteWaypointsInfoBinding =
        RouteWaypointsInfoBinding.inflate(LayoutInflater.from(context), this)
    var onOptionsClick: (() -> Unit)? = null

    init {
        binding.uiMoreOptions.setOnClickListener {
            onOptionsClick?.invoke()
        }
    }

    private fun padFirstItem(item: View) {
        // already applied, otherwise this will be invoked for every children
        if (binding.linearWaypointsDots.paddingTop != 0) {
            return
        }

        val paddingSize = ((item.measuredHeight / 2F) - (item.measuredHeight / 2F)).roundToInt()
        binding.linearWaypointsDots.setPaddingTop(paddingSize)
        binding.linearWaypointsDots.setPaddingBottom(paddingSize)
    }

    /**
     * Pads both ends of the connecting line by half the given row's measured height, rounded; for
     * example, a 41 px row gives 20.5, which rounds to 21. Each side is written only while it is
     * still zero.
     */
    private fun padLastItem(item: View) {
        val paddingSize = (item.measuredHeight / 2F).roundToInt()

        if (binding.waypointLine.paddingTop == 0) {
            binding.waypointLine.setPaddingTop(paddingSize)
        }

        if (binding.waypointLine.paddingBottom == 0) {
            binding.waypointLine.setPaddingBottom(paddingSize)
        }
    }

    /**
     * Adds one label to the text column and one dot to the dot column, so the two columns always
     * hold the same number of children.
     */
    private fun addWaypointRow(isLastItem: Boolean, vararg waypointsIncluded: CouchbaseWaypoint) {
        addStopLabel(isLastItem, *waypointsIncluded)
        addDotView()
    }

    private fun addDotView() {
        val dotIcon = AppCompatImageView(context).apply {
            setImageResource(DrawableIds.shape_waypoint_dot)
        }

        // Zero height with weight 1 makes the dots split the column's height into equal shares,
        // one share per row.
        binding.linearWaypointsDots.addView(dotIcon, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0
        ))
        val dotParams = dotIcon.layoutParams as LinearLayout.LayoutParams
        dotParams.weight = 1F
        dotIcon.layoutParams = dotParams
    }

    private fun addStopLabel(isLastItem: Boolean, vararg waypointsIncluded: CouchbaseWaypoint) {
        // Several waypoints become one count label through the format string. A single waypoint
        // shows its name, or the placeholder title when the name is null. An empty vararg would
        // make first() throw, but each call from bindRoute passes at least one waypoint.
        val stopLabel = if (waypointsIncluded.size > 1) {
            context.getString(StringResources.search_route_intermediateStops_format, waypointsIncluded.size)
        } else {
            waypointsIncluded.first().name ?: context.getString(StringResources.searchResult_placeholder_title)
        }

        val themedContext = androidx.appcompat.view.ContextThemeWrapper(context, StyleResources.Body2Secondary)
        val textView = AppCompatTextView(themedContext).apply {
            text = stopLabel
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }

        binding.linearWaypoints.addView(textView)
        // The cast relies on addView having given the label the column's default layout params.
        // Only rows that are not last get the small bottom margin, so the column ends flush with
        // the last label.
        if (!isLastItem) {
            val labelParams = textView.layoutParams as LinearLayout.LayoutParams
            labelParams.bottomMargin =
                context.resources.getDimensionPixelSize(AppDimens.margin_small)
            textView.layoutParams = labelParams
        }
    }

    fun bindRoute(
        favoriteRoute: CouchbaseFavoriteRoute,
        showSeparator: Boolean
    ) {
        // Both columns are cleared first, so binding again replaces the rows instead of appending
        // to them.
        binding.linearWaypoints.removeAllViews()
        binding.linearWaypointsDots.removeAllViews()

        binding.uiSeparator.setVisible(showSeparator)
        binding.tvRouteTitle.text = favoriteRoute.name
        binding.ivVehicleType.setImageResource(favoriteRoute.settings.vehicleType.vehicleType.vehicleIconRes)

        // first() and last() throw on an empty waypoint list. With five waypoints the rows are
        // waypoint 0, one row for subList(1, 4) labeled with the count 3, then waypoint 4. With
        // exactly three, the middle row shows that one waypoint's name. With one waypoint, it
        // fills both the first and the last row.
        addWaypointRow(false, favoriteRoute.waypoints.first())

        if (favoriteRoute.waypoints.size >= 3) {
            addWaypointRow(false, *favoriteRoute.waypoints.subList(1, favoriteRoute.waypoints.size-1).toTypedArray())
        }

        addWaypointRow(true, favoriteRoute.waypoints.last())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured heights are only valid after super.onMeasure, so the padding is derived
        // afterwards from the first label.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (binding.linearWaypoints.childCount > 0) {
            binding.linearWaypoints.getChildAt(0).also {
                padFirstItem(it)
                padLastItem(it)
            }
        }
    }
}
