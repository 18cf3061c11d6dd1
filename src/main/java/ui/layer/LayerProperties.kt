/*
 * Holds a snapshot of ten graphics-layer transform values (scale, translation, shadow elevation,
 * rotation, camera distance and transform origin), starting from defaults. updateFrom captures
 * them from a GraphicsLayerScope, copyFrom duplicates another snapshot, and matches compares them
 * field by field. Together these let a caller keep a previous copy and tell whether a layer's
 * transform has changed since it was taken.
 */
package ui.layer

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class LayerProperties {
    private var scaleX = 1f
    private var scaleY = 1f
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var rotationZ = 0f
    private var cameraDistance = 8f
    private var transformOrigin: TransformOrigin = TransformOrigin.Center

    fun updateFrom(scope: GraphicsLayerScope) {
        scaleX = scope.scaleX
        scaleY = scope.scaleY
        translationX = scope.translationX
        translationY = scope.translationY
        shadowElevation = scope.shadowElevation
        rotationX = scope.rotationX
        rotationY = scope.rotationY
        rotationZ = scope.rotationZ
        cameraDistance = scope.cameraDistance
        transformOrigin = scope.transformOrigin
    }

    fun copyFrom(other: LayerProperties) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        rotationX = other.rotationX
        rotationY = other.rotationY
        rotationZ = other.rotationZ
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    /**
     * The comparison uses exact float equality with no tolerance. Because the fields are non-null
     * Float, a NaN value never matches, and -0f matches 0f.
     */
    fun matches(other: LayerProperties): Boolean =
        scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                rotationX == other.rotationX &&
                rotationY == other.rotationY &&
                rotationZ == other.rotationZ &&
                cameraDistance == other.cameraDistance &&
                transformOrigin == other.transformOrigin
}
