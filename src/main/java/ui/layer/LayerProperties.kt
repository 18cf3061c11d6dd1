package ui.layer

import androidx.compose.ui.graphics.d_2
import androidx.compose.ui.graphics.g_2

/**
 * updateFrom, copyFrom and matches must list the same fields. A field missing from one of them is
 * dropped when copied or ignored when compared.
 */
internal class LayerProperties {
    private var scaleX = 1f
    private var scaleY = 1f
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationX = 0f
    private var rotationZ = 0f
    private var cameraDistance = 8f
    private var transformOrigin: Long = g_2.b.a()

    fun updateFrom(scope: d_2) {
        scaleX = scope.E()
        scaleY = scope.a1()
        translationX = scope.F0()
        translationY = scope.u0()
        shadowElevation = scope.I0()
        rotationX = scope.a0()
        rotationZ = scope.h0()
        cameraDistance = scope.C0()
        transformOrigin = scope.H0()
    }

    fun copyFrom(other: LayerProperties) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        rotationX = other.rotationX
        rotationZ = other.rotationZ
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    /**
     * Floats compare with IEEE ==, so a NaN value never matches, even against itself, and 0f
     * matches -0f.
     */
    fun matches(other: LayerProperties): Boolean =
        scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                rotationX == other.rotationX &&
                rotationZ == other.rotationZ &&
                cameraDistance == other.cameraDistance &&
                g_2.e(transformOrigin, other.transformOrigin)
}
