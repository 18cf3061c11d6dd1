// Stand-in for the Mapbox navigation UI's instruction state for a car screen (not served here): reads
// the view model's route progress and gives the current step's banner (text, maneuver, lanes, the next
// instruction), the distance and time left on the step, and whether a new route is being sought.
package com.mapbox.services.android.navigation.ui.v5.instruction

import com.mapbox.api.directions.v5.models.BannerComponents
import com.mapbox.api.directions.v5.models.BannerInstructions
import com.mapbox.services.android.navigation.ui.v5.DistanceText
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import java.text.NumberFormat
import java.util.Locale

class InstructionController(private val viewModel: NavigationViewModel) {
    private var progress: RouteProgress? = null
    private var banner: BannerInstructions? = null
    private var rerouting = false
    private val format = NumberFormat.getNumberInstance(Locale(viewModel.language)).apply { maximumFractionDigits = 1 }

    /** Takes the view model's latest progress; a progress ends a reroute. */
    fun updateProgress() {
        progress = viewModel.routeProgress.value
        rerouting = false
        updateBannerInstructions()
    }

    fun showRerouteState() {
        rerouting = true
    }

    /** The banner that applies at the distance left on the step: the nearest one ahead. */
    fun updateBannerInstructions() {
        val stepProgress = progress?.currentLegProgress()?.currentStepProgress()
        val banners = stepProgress?.step()?.bannerInstructions()
        banner = banners?.filter { it.distanceAlongGeometry() >= stepProgress.distanceRemaining() }
            ?.minByOrNull { it.distanceAlongGeometry() } ?: banners?.lastOrNull()
    }

    fun isRerouting(): Boolean = rerouting

    fun distanceText(): String? =
        progress?.currentLegProgress()?.currentStepProgress()?.let { DistanceText.format(it.distanceRemaining(), format) }

    /** Seconds left on the step, in proportion to the distance left. */
    fun durationRemaining(): Double? = progress?.currentLegProgress()?.currentStepProgress()?.let {
        val step = it.step()
        if (step.distance() > 0) step.duration() * it.distanceRemaining() / step.distance() else 0.0
    }

    fun primaryText(): String? = banner?.primary()?.text()

    fun primaryManeuverType(): String? = banner?.primary()?.type()

    fun primaryManeuverModifier(): String? = banner?.primary()?.modifier()

    /** The lanes of the banner's sub line, when it shows lanes. */
    fun laneComponents(): List<BannerComponents>? = banner?.sub()?.components()?.filter { it.type() == BannerComponents.LANE }

    /** The banner's sub line as the next instruction, when it is text and not lanes. */
    fun subText(): String? = banner?.sub()?.text()?.takeIf { it.isNotBlank() }

    fun subManeuverType(): String? = banner?.sub()?.type()

    fun subManeuverModifier(): String? = banner?.sub()?.modifier()
}
