package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import h2.applyAlpha

class ShaderBrushSpan(private val shaderBrush: ShaderBrush, private val alpha: Float) :
    CharacterStyle(), UpdateAppearance {

    /** Last created shader together with the size it was created for */
    private var cachedShader: Pair<Size, Shader>? = null

    private var size: Size = Size.Unspecified

    /**
     * A new size makes the next draw rebuild the shader. The same size reuses the cached one.
     */
    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.applyAlpha(alpha)
        // Until setSize gives a real size, only the alpha is applied and no shader is set.
        if (size == Size.Unspecified) {
            // Do nothing if the size is unspecified
            return
        }
        /** get cached shader or create it */
        val shader: Shader = cachedShader?.takeIf { it.first == size }?.second
            ?: shaderBrush.createShader(size)

        textPaint.shader = shader

        //update Shader Cache
        cachedShader = size to shader
    }
}
