/*
 * Shows a card with a title, a message, a confirm button and two pointer arrows, inflated from
 * UiCoachmarkBinding. The second constructor sets the texts through property setters and clamps
 * the arrow's horizontal position inside the screen's safety margins. pointToBottom decides which
 * arrow is visible.
 */
package app.coachmark

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.UiCoachmarkBinding
import de.renmeno.mobile.navigation.R.dimen as DimenIds
import app.bridge.StringIds
import app.ext.hide
import app.ext.setMargins
import app.ext.show
import app.ext.windowManager

class CoachmarkView : ConstraintLayout {

    private val binding: UiCoachmarkBinding
    @Px
    private val safetyMargin: Int = context.resources.getDimension(DimenIds.coachmark_safety_margin).toInt()
    @Px
    private val pointerWidth: Int = context.resources.getDimension(DimenIds.coachmark_pointer_width).toInt()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = UiCoachmarkBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @StringRes titleRes: Int?,
        @StringRes textRes: Int,
        @StringRes confirmRes: Int,
        @Px pointerX: Int = 0,
        pointToBottom: Boolean = true,
    ) : this(context, attrs) {
        // These assignments run the setters, which use binding, so they depend on the delegated
        // constructor having inflated it first. The declared initial values are stored without
        // running the setters.
        this.titleRes = titleRes
        this.textRes = textRes
        this.confirmRes = confirmRes
        this.pointToBottom = pointToBottom

        // keep the pointer within the safety margins of the screen width
        val pointerPosition = pointerX
            .let { x -> x - (pointerWidth / 2) }
            .let { x ->
                if (x < safetyMargin) safetyMargin
                else if (x > context.windowManager().defaultDisplay.let { display -> Point().also { display.getRealSize(it) } }.x - safetyMargin - pointerWidth)
                    // Keeps the arrow's left edge between safetyMargin and display width minus
                    // safetyMargin minus pointerWidth. On a 1080-pixel display with safetyMargin
                    // 16 and pointerWidth 24, pointerX 1070 gives 1058, which is clamped to 1040,
                    // and pointerX 10 gives -2, which becomes 16.
                    context.windowManager().defaultDisplay.let { display -> Point().also { display.getRealSize(it) } }.x - safetyMargin - pointerWidth
                else x
            }
        binding.pointerBottom.setMargins(pointerPosition)
        binding.pointerTop.setMargins(pointerPosition)
    }

    @StringRes
    var titleRes: Int? = null
        set(value) {
            field = value
            // A null resource hides the title view instead of setting text.
            value?.let { binding.coachMarkTitle.setText(it) } ?: binding.coachMarkTitle.hide()
        }

    @StringRes
    var textRes: Int = StringIds.core_couchmark_button_text_confirm
        set(value) {
            field = value
            binding.coachMarkMessage.setText(value)
        }

    @StringRes
    var confirmRes: Int = StringIds.core_couchmark_button_text_confirm
        set(value) {
            field = value
            binding.coachMarkConfirm.setText(value)
        }

    var pointToBottom: Boolean = true
        set(value) {
            field = value
            // True shows the bottom arrow, used while the card sits above the area. Coachmark sets
            // false when it places the card below.
            if (value) {
                binding.pointerBottom.show()
                binding.pointerTop.hide()
            } else {
                binding.pointerTop.show()
                binding.pointerBottom.hide()
            }
        }
}
