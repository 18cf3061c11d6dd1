/*
 * Converts Mapbox navigation controller state into Android Auto car app models: RoutingInfo for
 * the current and next step, a Trip, and TravelEstimate values. The public methods read the
 * controllers and parse the formatted distance text back into a Distance with parseDistance. They
 * turn the maneuver type and modifier strings into a Maneuver constant with getManeuverType, then
 * pick a drawable for that constant with getManeuverIcon. addLaneGuidance adds Lane entries to a
 * Step and renders a lane-strip bitmap, and its result decides whether createRoutingInfo adds a
 * next step. While rerouting, or when needed values are missing, the methods return loading
 * objects or null; the object keeps no state between calls.
 */
package de.renmeno.mobile.navigationcomponent

import de.renmeno.mobile.navigation.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Distance
import androidx.car.app.navigation.model.Lane
import androidx.car.app.navigation.model.LaneDirection
import androidx.car.app.navigation.model.Maneuver
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.navigation.model.Step
import androidx.car.app.navigation.model.TravelEstimate
import androidx.car.app.navigation.model.Trip
import androidx.core.graphics.drawable.IconCompat
import com.mapbox.services.android.navigation.ui.v5.instruction.InstructionController
import com.mapbox.services.android.navigation.ui.v5.summary.SummaryController
import java.text.NumberFormat
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import lanes.LaneArrowDrawer

/** Maps Mapbox navigation instruction and summary data into Android Auto car app model objects. */
object CarRoutingMapper {

    /**
     * Adds one Lane per lane component that has directions to stepBuilder and paints a square
     * arrow cell for it into one horizontal strip bitmap, set as the step's lanes image. Returns
     * true only when at least one cell was drawn, which tells createRoutingInfo to leave out the
     * next step.
     */
    private fun addLaneGuidance(
        stepBuilder: Step.Builder,
        instructionController: InstructionController,
        context: Context
    ): Boolean {
        val layers = instructionController.laneComponents()
        val primaryManeuver = instructionController.primaryManeuverModifier()
        if (layers.isNullOrEmpty() || primaryManeuver.isNullOrEmpty()) {
            return false
        }
        // Cell edge is 30 dp in pixels; at density 2.0 each cell is 60 px, so three layers give a
        // 180 x 60 strip.
        val laneStripWidth = (30 * context.resources.displayMetrics.density).roundToInt()
        val arrowRadiusF = laneStripWidth.toFloat()
        val maxArrowRadius = PointF(arrowRadiusF, arrowRadiusF)
        // The strip is sized for every layer, but skipped layers do not advance stripXOffset, so
        // their share of the width stays transparent at the right end.
        val stripBitmap = Bitmap.createBitmap(
            layers.size * laneStripWidth,
            laneStripWidth,
            Bitmap.Config.ARGB_8888
        )
        stripBitmap.density = context.resources.displayMetrics.densityDpi
        val stripCanvas = Canvas(stripBitmap)
        val layerPaint = Paint()
        layerPaint.isAntiAlias = false
        var stripXOffset = 0
        for (layer in layers) {
            // A null active flag counts as inactive: none of the lane's directions is then
            // highlighted, and its cell is drawn at reduced alpha.
            val isValidInstructionLayer = layer.active() ?: false
            val validManeuvers = layer.directions()
            if (validManeuvers.isNullOrEmpty()) {
                continue
            }

            val laneBuilder = Lane.Builder()
            val laneManeuvers = StringBuilder()
            for (maneuverName in validManeuvers) {
                // Names outside this list, such as "sharp left", become SHAPE_UNKNOWN, and "uturn"
                // always maps to the right-hand U-turn shape.
                val maneuverId = when (maneuverName) {
                    "straight" -> LaneDirection.SHAPE_STRAIGHT
                    "slight left" -> LaneDirection.SHAPE_SLIGHT_LEFT
                    "left" -> LaneDirection.SHAPE_NORMAL_LEFT
                    "slight right" -> LaneDirection.SHAPE_SLIGHT_RIGHT
                    "right" -> LaneDirection.SHAPE_NORMAL_RIGHT
                    "uturn" -> LaneDirection.SHAPE_U_TURN_RIGHT
                    else -> LaneDirection.SHAPE_UNKNOWN
                }

                // A valid lane is only recommended if its indication matches the primary maneuver.
                val isActive = if (isValidInstructionLayer) {
                    // Substring tests: with primary "slight left", both "left" and "slight left"
                    // directions are active, and "straight" is active only if the primary names
                    // straight. A name with no left, right or straight, such as "uturn", falls
                    // through to true.
                    if (maneuverName.contains("left") && !primaryManeuver.contains("left")) false
                    else if (maneuverName.contains("straight") && !primaryManeuver.contains("straight")) false
                    else if (maneuverName.contains("right") && !primaryManeuver.contains("right")) false
                    else true
                } else {
                    false
                }

                laneBuilder.addDirection(LaneDirection.create(maneuverId, isActive))
                // Names are joined with no separator, so ["straight", "right"] becomes
                // "straightright", which matches no single-direction case below and reaches the
                // else branch.
                laneManeuvers.append(maneuverName)
            }

            stepBuilder.addLane(laneBuilder.build())

            val arrowBitmap = Bitmap.createBitmap(laneStripWidth, laneStripWidth, Bitmap.Config.ARGB_8888)
            arrowBitmap.density = context.resources.displayMetrics.densityDpi
            val arrowCanvas = Canvas(arrowBitmap)
            val manResString = laneManeuvers.toString()
            val hasRightMod = manResString.contains("right")
            // These flags test the joined string, so a lane with "straight" and "slight left"
            // counts as a left lane.
            val hasLeftMod = manResString.contains("left")

            // Left arrows are drawn as mirrored right arrows
            if (hasLeftMod) {
                // Translating by the cell width and then scaling x by -1 maps x to width - x,
                // which mirrors the cell. The right-turn drawing routines below then draw left
                // arrows. "uturn" contains no "left", so it is never mirrored.
                arrowCanvas.translate(laneStripWidth.toFloat(), 0f)
                arrowCanvas.scale(-1f, 1f)
            }

            // Only a lane with exactly one direction can match the named cases; joined names and
            // "straight" alone go to else.
            when (manResString) {
                "uturn" -> {
                    LaneArrowDrawer.drawLaneUturn(
                        arrowCanvas,
                        -1,
                        maxArrowRadius
                    )
                }
                "slight right" -> {
                    LaneArrowDrawer.drawLaneSlightRight(
                        arrowCanvas,
                        -1,
                        maxArrowRadius
                    )
                }
                "slight left" -> {
                    LaneArrowDrawer.drawLaneSlightRight(
                        arrowCanvas,
                        -1,
                        maxArrowRadius
                    )
                }
                "left" -> {
                    LaneArrowDrawer.drawLaneRight(
                        arrowCanvas,
                        -1,
                        maxArrowRadius
                    )
                }
                "right" -> {
                    LaneArrowDrawer.drawLaneRight(
                        arrowCanvas,
                        -1,
                        maxArrowRadius
                    )
                }
                else -> {
                    // A lane with no left or right part, e.g. "straight" alone or unknown names,
                    // gets a plain straight arrow. Because && binds tighter than ||, the next test
                    // reads (right lane and right primary) or (left lane and left primary).
                    if (!hasRightMod && !hasLeftMod) {
                        LaneArrowDrawer.drawLaneStraight(
                            arrowCanvas,
                            -1,
                            maxArrowRadius
                        )
                    } else if (hasRightMod && primaryManeuver.contains("right") || hasLeftMod && primaryManeuver.contains(
                            "left"
                        )
                    ) {
                        // Mixed lane whose turn side matches the primary maneuver, e.g.
                        // "straightright" with primary "right"; a left lane gets the same routine,
                        // mirrored by the canvas transform above.
                        LaneArrowDrawer.drawLaneRightOnly(
                            arrowCanvas,
                            -1,
                            -8421505,
                            maxArrowRadius
                        )
                    } else if (primaryManeuver.contains("straight")) {
                        // Mixed lane whose turn side differs from the primary maneuver while the
                        // primary goes straight, so the straight-only routine is used.
                        LaneArrowDrawer.drawLaneStraightOnly(
                            arrowCanvas,
                            -1,
                            -8421505,
                            maxArrowRadius
                        )
                    } else {
                        // Mixed lane where the primary matches neither its turn side nor straight,
                        // e.g. "straightright" with primary "slight left".
                        LaneArrowDrawer.drawLaneStraightRight(
                            arrowCanvas,
                            -1,
                            maxArrowRadius
                        )
                    }
                }
            }

            // Draw modifier arrow to lane strip
            layerPaint.alpha =
                if (isValidInstructionLayer) 255 else 102
            // Alpha 102 of 255 (about 40 percent) dims inactive layers; active layers are drawn
            // opaque.
            stripCanvas.drawBitmap(
                arrowBitmap,
                stripXOffset.toFloat(),
                0f,
                layerPaint
            )
            // The offset only advances for layers that reached this point, so cells stay packed
            // left to right with no gaps.
            stripXOffset += laneStripWidth
        }

        // Every layer lacked directions, so no lane was added and no image is set.
        if (stripXOffset == 0) {
            return false
        }
        stepBuilder.setLanesImage(CarIcon.Builder(IconCompat.createWithBitmap(stripBitmap)).build())
        return true
    }

    /**
     * Maps a Maneuver type constant to a drawable. Keep, merge with unspecified side and straight
     * share the straight arrow, and on-ramp types reuse the turn icons of the same angle. Any
     * other type, including TYPE_UNKNOWN and TYPE_NAME_CHANGE, gets the generic navigation icon.
     */
    @androidx.annotation.DrawableRes
    private fun getManeuverIcon(type: Int): Int {
        return when (type) {
            Maneuver.TYPE_DEPART -> R.drawable.navigation_ic_maneuver_depart
            Maneuver.TYPE_KEEP_LEFT, Maneuver.TYPE_KEEP_RIGHT, Maneuver.TYPE_MERGE_SIDE_UNSPECIFIED, Maneuver.TYPE_STRAIGHT -> R.drawable.navigation_ic_maneuver_turn_0
            Maneuver.TYPE_TURN_SLIGHT_LEFT, Maneuver.TYPE_ON_RAMP_SLIGHT_LEFT -> R.drawable.navigation_ic_maneuver_turn_30_left
            Maneuver.TYPE_TURN_SLIGHT_RIGHT, Maneuver.TYPE_ON_RAMP_SLIGHT_RIGHT -> R.drawable.navigation_ic_maneuver_turn_30
            Maneuver.TYPE_TURN_NORMAL_LEFT, Maneuver.TYPE_ON_RAMP_NORMAL_LEFT -> R.drawable.navigation_ic_maneuver_turn_45_left
            Maneuver.TYPE_TURN_NORMAL_RIGHT, Maneuver.TYPE_ON_RAMP_NORMAL_RIGHT -> R.drawable.navigation_ic_maneuver_turn_45
            Maneuver.TYPE_TURN_SHARP_LEFT, Maneuver.TYPE_ON_RAMP_SHARP_LEFT -> R.drawable.navigation_ic_maneuver_turn_75_left
            Maneuver.TYPE_TURN_SHARP_RIGHT, Maneuver.TYPE_ON_RAMP_SHARP_RIGHT -> R.drawable.navigation_ic_maneuver_turn_75
            Maneuver.TYPE_U_TURN_RIGHT -> R.drawable.navigation_ic_maneuver_turn_180
            Maneuver.TYPE_OFF_RAMP_SLIGHT_LEFT -> R.drawable.navigation_ic_maneuver_off_ramp_slight_left
            Maneuver.TYPE_OFF_RAMP_SLIGHT_RIGHT -> R.drawable.navigation_ic_maneuver_off_ramp_slight_right
            Maneuver.TYPE_OFF_RAMP_NORMAL_LEFT -> R.drawable.navigation_ic_maneuver_off_ramp_left
            Maneuver.TYPE_OFF_RAMP_NORMAL_RIGHT -> R.drawable.navigation_ic_maneuver_off_ramp_right
            Maneuver.TYPE_FORK_LEFT -> R.drawable.navigation_ic_maneuver_fork_slight_left
            Maneuver.TYPE_FORK_RIGHT -> R.drawable.navigation_ic_maneuver_fork_slight_right
            Maneuver.TYPE_MERGE_LEFT -> R.drawable.navigation_ic_maneuver_merge_left
            Maneuver.TYPE_MERGE_RIGHT -> R.drawable.navigation_ic_maneuver_merge_right
            Maneuver.TYPE_DESTINATION, Maneuver.TYPE_DESTINATION_STRAIGHT -> R.drawable.navigation_ic_maneuver_arrive
            Maneuver.TYPE_DESTINATION_LEFT -> R.drawable.navigation_ic_maneuver_arrive_left
            Maneuver.TYPE_DESTINATION_RIGHT -> R.drawable.navigation_ic_maneuver_arrive_right
            Maneuver.TYPE_ROUNDABOUT_ENTER_CW, Maneuver.TYPE_ROUNDABOUT_ENTER_CCW -> R.drawable.navigation_ic_maneuver_roundabout
            else -> R.drawable.navigation_ic_navigation
        }
    }

    /**
     * Right-side modifiers give the counter-clockwise roundabout entry and left-side modifiers the
     * clockwise one; null, "straight" or anything else gives TYPE_UNKNOWN.
     */
    private fun roundaboutManeuverType(modifier: String?): Int {
        if (modifier == null) return Maneuver.TYPE_UNKNOWN
        return when (modifier) {
            "slight right", "sharp right", "right" -> Maneuver.TYPE_ROUNDABOUT_ENTER_CCW
            "sharp left", "slight left", "left" -> Maneuver.TYPE_ROUNDABOUT_ENTER_CW
            else -> Maneuver.TYPE_UNKNOWN
        }
    }

    /**
     * Shared by the "turn", "roundabout turn", "notification" and "end of road" types. "uturn"
     * maps only to the right-hand U-turn, and unknown or null modifiers give TYPE_UNKNOWN.
     */
    private fun turnManeuverType(modifier: String?): Int {
        if (modifier == null) return Maneuver.TYPE_UNKNOWN
        return when (modifier) {
            "slight left" -> Maneuver.TYPE_TURN_SLIGHT_LEFT
            "sharp left" -> Maneuver.TYPE_TURN_SHARP_LEFT
            "slight right" -> Maneuver.TYPE_TURN_SLIGHT_RIGHT
            "sharp right" -> Maneuver.TYPE_TURN_SHARP_RIGHT
            "left" -> Maneuver.TYPE_TURN_NORMAL_LEFT
            "right" -> Maneuver.TYPE_TURN_NORMAL_RIGHT
            "uturn" -> Maneuver.TYPE_U_TURN_RIGHT
            "straight" -> Maneuver.TYPE_STRAIGHT
            else -> Maneuver.TYPE_UNKNOWN
        }
    }

    /**
     * The type string picks the maneuver family and the modifier picks the side and angle. For
     * example, ("off ramp", "slight right") gives TYPE_OFF_RAMP_SLIGHT_RIGHT, which
     * getManeuverIcon maps to the off_ramp_slight_right drawable. A null or unlisted type gives
     * TYPE_UNKNOWN.
     */
    private fun getManeuverType(type: String?, modifier: String?): Int {
        if (type == null) return Maneuver.TYPE_UNKNOWN
        return when (type) {
            "depart" -> Maneuver.TYPE_DEPART
            "new name" -> Maneuver.TYPE_NAME_CHANGE
            "continue" -> {
                // This return leaves the whole function, not just the when branch, so a null
                // modifier gives TYPE_UNKNOWN here.
                if (modifier == null) return Maneuver.TYPE_UNKNOWN
                when (modifier) {
                    "slight left" -> Maneuver.TYPE_KEEP_LEFT
                    "slight right" -> Maneuver.TYPE_KEEP_RIGHT
                    "straight" -> Maneuver.TYPE_STRAIGHT
                    else -> Maneuver.TYPE_UNKNOWN
                }
            }

            "off ramp" -> {
                if (modifier == null) return Maneuver.TYPE_UNKNOWN
                when (modifier) {
                    "slight left" -> Maneuver.TYPE_OFF_RAMP_SLIGHT_LEFT
                    "slight right" -> Maneuver.TYPE_OFF_RAMP_SLIGHT_RIGHT
                    "left" -> Maneuver.TYPE_OFF_RAMP_NORMAL_LEFT
                    "right" -> Maneuver.TYPE_OFF_RAMP_NORMAL_RIGHT
                    else -> Maneuver.TYPE_UNKNOWN
                }
            }

            "on ramp" -> {
                if (modifier == null) return Maneuver.TYPE_UNKNOWN
                when (modifier) {
                    "slight left" -> Maneuver.TYPE_ON_RAMP_SLIGHT_LEFT
                    "sharp left" -> Maneuver.TYPE_ON_RAMP_SHARP_LEFT
                    "slight right" -> Maneuver.TYPE_ON_RAMP_SLIGHT_RIGHT
                    "sharp right" -> Maneuver.TYPE_ON_RAMP_SHARP_RIGHT
                    "left" -> Maneuver.TYPE_ON_RAMP_NORMAL_LEFT
                    "right" -> Maneuver.TYPE_ON_RAMP_NORMAL_RIGHT
                    else -> Maneuver.TYPE_UNKNOWN
                }
            }

            "rotary" -> roundaboutManeuverType(modifier)
            "roundabout" -> roundaboutManeuverType(modifier)
            "arrive" -> {
                // Unlike the other families, a missing modifier still yields a plain destination
                // maneuver.
                if (modifier == null) return Maneuver.TYPE_DESTINATION
                when (modifier) {
                    "left" -> Maneuver.TYPE_DESTINATION_LEFT
                    "right" -> Maneuver.TYPE_DESTINATION_RIGHT
                    "straight" -> Maneuver.TYPE_DESTINATION_STRAIGHT
                    else -> Maneuver.TYPE_DESTINATION
                }
            }

            "roundabout turn" -> turnManeuverType(modifier)
            "turn" -> turnManeuverType(modifier)
            "notification" -> turnManeuverType(modifier)
            "end of road" -> turnManeuverType(modifier)
            "fork" -> {
                // Slight and normal modifiers collapse to the same fork side; "straight" becomes a
                // plain straight maneuver.
                if (modifier == null) return Maneuver.TYPE_UNKNOWN
                when (modifier) {
                    "slight left" -> Maneuver.TYPE_FORK_LEFT
                    "slight right" -> Maneuver.TYPE_FORK_RIGHT
                    "left" -> Maneuver.TYPE_FORK_LEFT
                    "right" -> Maneuver.TYPE_FORK_RIGHT
                    "straight" -> Maneuver.TYPE_STRAIGHT
                    else -> Maneuver.TYPE_UNKNOWN
                }
            }

            "merge" -> {
                // A straight merge becomes MERGE_SIDE_UNSPECIFIED, which getManeuverIcon draws
                // with the straight arrow.
                if (modifier == null) return Maneuver.TYPE_UNKNOWN
                when (modifier) {
                    "slight left" -> Maneuver.TYPE_MERGE_LEFT
                    "slight right" -> Maneuver.TYPE_MERGE_RIGHT
                    "left" -> Maneuver.TYPE_MERGE_LEFT
                    "right" -> Maneuver.TYPE_MERGE_RIGHT
                    "straight" -> Maneuver.TYPE_MERGE_SIDE_UNSPECIFIED
                    else -> Maneuver.TYPE_UNKNOWN
                }
            }

            else -> Maneuver.TYPE_UNKNOWN
        }
    }

    /**
     * Expects "<number> <unit>" split by exactly one space. With a German NumberFormat, "1,2 km"
     * parses to 1.2 kilometers. A null text becomes the single word "null" via toString and is
     * rejected by the size check.
     */
    private fun parseDistance(text: CharSequence?, format: NumberFormat): Distance? {
        val parts = text.toString().split(" ")
        // Text without a space, or with extra spaces such as "1 200 m", yields null rather than a
        // partial Distance.
        if (parts.size != 2) {
            return null
        }
        val unit = when {
            parts[1] == "km" -> Distance.UNIT_KILOMETERS
            parts[1] == "m" -> Distance.UNIT_METERS
            parts[1] == "mi" -> Distance.UNIT_MILES
            parts[1] == "ft" -> Distance.UNIT_FEET
            else -> return null
        }
        // NumberFormat.parse reads a leading number and throws ParseException when the text does
        // not start with one; both caught failures give null.
        return try {
            Distance.create(format.parse(parts[0]).toDouble(), unit)
        } catch (e: NumberFormatException) {
            null
        } catch (e: java.text.ParseException) {
            null
        }
    }

    /**
     * Builds a Maneuver with the mapped type and its icon, tinted with CarColor.DEFAULT. Called
     * for both the primary and the sub instruction.
     */
    private fun makeManeuver(type: String?, modifier: String?, context: Context): Maneuver {
        val maneuverType = getManeuverType(type, modifier)
        val maneuverBuilder = Maneuver.Builder(maneuverType)
        val iconRes = getManeuverIcon(maneuverType)

        val carIcon = CarIcon.Builder(
            IconCompat.createWithResource(context, iconRes)
        )
            .setTint(CarColor.DEFAULT)
            .build()

        maneuverBuilder.setIcon(carIcon)
        return maneuverBuilder.build()
    }

    /** Creates Android Auto RoutingInfo from the current Mapbox instruction controller. */
    fun createRoutingInfo(
        instructionController: InstructionController,
        numberFormat: NumberFormat,
        context: Context
    ): RoutingInfo {
        // If isRerouting() returns true, or the distance text does not parse, no step is built and a loading
        // RoutingInfo is returned.
        val distance = if (instructionController.isRerouting()) {
            null
        } else {
            // A null result here, like rerouting, leaves routingInfoBuilder null and leads to the
            // loading fallback.
            parseDistance(instructionController.distanceText(), numberFormat)
        }

        var routingInfoBuilder: RoutingInfo.Builder? = null
        if (distance != null) {
            // A missing primary text becomes an empty step label rather than aborting the step.
            val textInstruction: CharSequence = instructionController.primaryText() ?: ""
            val stepBuilder = Step.Builder(textInstruction)
                .setManeuver(makeManeuver(instructionController.primaryManeuverType(), instructionController.primaryManeuverModifier(), context))
            // This must run before the builder is built, because it adds lanes and the lanes image
            // to this same stepBuilder.
            val showLanes = addLaneGuidance(stepBuilder, instructionController, context)

            routingInfoBuilder = RoutingInfo.Builder()
                .setCurrentStep(stepBuilder.build(), distance)
            val subInstructions = instructionController.subText()
            // The next step is only set when no lane guidance was added to the current step and
            // subText() returns non-null.
            if (!showLanes && subInstructions != null) {
                val nextStepBuilder = Step.Builder(subInstructions)
                    .setManeuver(makeManeuver(instructionController.subManeuverType(), instructionController.subManeuverModifier(), context))
                routingInfoBuilder.setNextStep(nextStepBuilder.build())
            }
        }
        // With no step built, the fallback is a RoutingInfo marked as loading.
        return (routingInfoBuilder ?: RoutingInfo.Builder().setLoading(true)).build()
    }

    /** Creates Android Auto TravelEstimate from the current Mapbox instruction controller. */
    fun createTravelEstimate(
        instructionController: InstructionController,
        numberFormat: NumberFormat,
    ): TravelEstimate? {
        // Unlike createSummaryTravelEstimate, this does not check rerouting itself; createTrip
        // checks the summary controller first.
        val distance = parseDistance(instructionController.distanceText(), numberFormat) ?: return null
        val duration =
            instructionController.durationRemaining()?.let { it.roundToLong() } ?: return null
        // The arrival time is now plus the remaining seconds, rounded half up (90.6 s gives 91 s).
        // It is fixed at call time, so the estimate must be rebuilt on each update to stay
        // current.
        return TravelEstimate.Builder(distance, ZonedDateTime.now().plusSeconds(duration))
            .setRemainingTime(Duration.ofSeconds(duration))
            .build()
    }

    /** Creates Android Auto TravelEstimate from the current Mapbox summary controller. */
    fun createSummaryTravelEstimate(
        summaryController: SummaryController,
        numberFormat: NumberFormat,
    ): TravelEstimate? {
        // Returns null while isRerouting() is true, or when the summary distance or duration is missing.
        if (summaryController.isRerouting()) {
            return null
        }
        // Unlike createTravelEstimate, distance and duration come from the summary controller.
        val distance = parseDistance(summaryController.distanceText(), numberFormat) ?: return null
        val duration =
            summaryController.durationRemaining()?.let { it.roundToLong() } ?: return null
        return TravelEstimate.Builder(distance, ZonedDateTime.now().plusSeconds(duration))
            .setRemainingTime(Duration.ofSeconds(duration))
            .build()
    }

    /** Creates an Android Auto Trip from the current Mapbox instruction and summary controllers. */
    fun createTrip(
        instructionController: InstructionController,
        summaryController: SummaryController,
        numberFormat: NumberFormat,
        context: Context
    ): Trip? {
        // Produces a Trip with at most one step: the current instruction with its lane guidance,
        // paired with the instruction-based travel estimate. It returns null when that estimate
        // cannot be built.
        val tripBuilder = Trip.Builder()
        // While isRerouting() is true, a loading Trip is returned instead of a step.
        if (summaryController.isRerouting()) {
            tripBuilder.setLoading(true)
            return tripBuilder.build()
        }

        val travelEstimate =
            createTravelEstimate(instructionController, numberFormat) ?: return null
        val textInstruction: CharSequence = instructionController.primaryText() ?: ""
        val stepBuilder = Step.Builder(textInstruction)
            .setManeuver(makeManeuver(instructionController.primaryManeuverType(), instructionController.primaryManeuverModifier(), context))
        // The Boolean result is ignored here, since a Trip has no next step to suppress.
        addLaneGuidance(stepBuilder, instructionController, context)
        tripBuilder.addStep(stepBuilder.build(), travelEstimate)
        return tripBuilder.build()
    }
}
