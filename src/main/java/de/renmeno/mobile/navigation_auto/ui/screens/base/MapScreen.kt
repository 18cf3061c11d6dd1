/*
 * Base class for screens that show the map, adding a map action strip and pan mode handling to
 * BaseScreen. Each template is built from the subclass's builder plus a strip whose buttons depend
 * on pan mode and on the gesture handler's surface flag. The host's pan mode callback switches the
 * zoom buttons and the map padding, then invalidates so the strip is rebuilt. Every resume
 * restarts a job that invalidates the screen whenever the surface flag changes.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.PanModeListener
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.AutoGestureHandler
import app.car.CarIcons
import app.car2.CarScreenComponent
import app.carmap.MapTemplateBuilder
import app.geo.MapInsets
import app.geo.MapModel
import de.renmeno.mobile.navigation_auto.service.AutoSession
import javax.inject.Provider as InstanceProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Extend your screen from [MapScreen] that you want to display the map.
 */
abstract class MapScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider<CarScreenComponent.Builder>,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler), PanModeListener {
    /**
     * Mirrors pan mode as the host last reported it; it is read only when the strip is built.
     */
    private var zoomControlsEnabled = false
    /**
     * Kept so observeMapState can cancel the previous collection before starting another.
     */
    private var mapStateJob: Job? = null

    /**
     * Returns the icon of the map action button.
     */
    abstract fun getMapActionIconRes(): Int

    /**
     * Called when the map action button is clicked.
     */
    abstract fun onPanClicked()

    fun buildMapActionStrip(): ActionStrip {
        val actionBuilder = ActionStrip.Builder()

        if (zoomControlsEnabled) {
            val plusButton = Action.Builder()
                .setIcon(CarIcons.createTintedCarIcon(app.res.DrawableIds.ic_plus_white, carContext))
                .setOnClickListener {
                    zoomIn()
                }.build()
            val zoomOut = Action.Builder()
                .setIcon(CarIcons.createTintedCarIcon(app.res.DrawableIds.ic_minus_white, carContext))
                .setOnClickListener {
                    zoomOut()
                }.build()

            actionBuilder
                .addAction(plusButton)
                .addAction(zoomOut)
        }

        // The map action button shows in pan mode or while surface is false; with surface true
        // outside pan mode, the strip holds only the pan button.
        if (!mapInteractionHandlerValue.surface.value || zoomControlsEnabled) {
            val reset =
                Action.Builder()
                    .setIcon(CarIcons.createTintedCarIcon(getMapActionIconRes(), carContext))
                    .setOnClickListener {
                        onMapActionClicked()
                    }.build()

            actionBuilder.addAction(reset)
        }

        // the pan button
        val panAction = Action.Builder(Action.PAN)
            .setIcon(CarIcons.createTintedCarIcon(app.res.DrawableIds.ic_pan_map_white, carContext))
            .build()

        // Added in every case, so each strip the screen builds carries the pan action.
        actionBuilder.addAction(panAction)

        // build action strip
        return actionBuilder.build()
    }

    private fun zoomIn() {
        // Both zoom buttons pass -1 for the two focus coordinates and differ only in the factor:
        // 1.1 here and 0.9 in zoomOut.
        mapInteractionHandlerValue.onScale(-1f, -1f, 1.1f)
    }

    private fun zoomOut() {
        mapInteractionHandlerValue.onScale(-1f, -1f, 0.9f)
    }

    private fun onMapActionClicked() {
        onPanClicked()
    }

    /**
     * This method creates the applicable [MapTemplateBuilder] for
     * the template.
     */
    abstract fun createTemplateBuilder(): MapTemplateBuilder

    override fun onPanModeChanged(isInPanMode: Boolean) {
        // Pan mode uses zero padding, and leaving it restores the session's padding. With no
        // current map model the padding step is skipped, but the flag update and invalidate still
        // run.
        val padding = if (isInPanMode) MapInsets.ZERO else sessionValue.getMapPadding()

        sessionValue.getCurrentMapModel()?.setPaddingInsets(padding)
        zoomControlsEnabled = isInPanMode
        invalidate()
    }

    override fun onGetTemplate(): Template {
        return createTemplateBuilder()
            .withMapActionStrip(buildMapActionStrip())
            .withPanModeListener(this)
            .build()
    }

    private fun observeMapState() {
        // Cancelling first keeps repeated resumes from stacking collectors. flowWithLifecycle
        // pauses collection below STARTED, and distinctUntilChanged lets only changed surface
        // values trigger an invalidate.
        mapStateJob?.cancel()
        mapStateJob = lifecycleScope.launch {
            mapInteractionHandlerValue.surface
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collect(MapRefreshCollector(this@MapScreen))
        }
    }

    override fun applyMapInsets(mapModel: MapModel, insetsToApply: MapInsets, animate: Boolean) =
        mapModel.setPadding(insetsToApply, animate)

    override fun onScreenResumed() {
        super.onScreenResumed()
        observeMapState()
    }
}
