/*
 * An image-view pin that adds no extra bottom margin.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet

class SimplePinView(
    context: Context,
    set: AttributeSet? = null
) : BasePinView(context, set) {

    override val additionalBottomMargin = 0
}
