/*
 * Wraps an untyped template builder together with three functions, so a map template can be
 * configured and built without naming the builder's type; each with-call hands back a new wrapper
 * that reuses the same functions.
 */
package app.carmap

import androidx.car.app.model.ActionStrip
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.PanModeListener

data class MapTemplateBuilder(private val templateBuilder: Any?,
                                      private val build: (Any?) -> Template,
                                      private val setMapActionStrip: (Any?, ActionStrip) -> Any?,
                                      private val setPanModeListener: (Any?, PanModeListener) -> Any?) {
    fun build() = build.invoke(templateBuilder)
    fun withMapActionStrip(mapActionStrip: ActionStrip): MapTemplateBuilder {
        // The setter's return value, not the old builder, becomes the wrapped builder, so build()
        // later acts on whatever the last setter returned.
        return MapTemplateBuilder(setMapActionStrip.invoke(templateBuilder, mapActionStrip), build, setMapActionStrip, setPanModeListener)
    }

    fun withPanModeListener(panModeListener: PanModeListener): MapTemplateBuilder {
        return MapTemplateBuilder(setPanModeListener.invoke(templateBuilder, panModeListener), build, setMapActionStrip, setPanModeListener)
    }
}
