package app.membership

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.lifecycle.CardRevealLifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The card is revealed while the details sheet is collapsed; the manual lifecycle is resumed then,
 * so whatever follows it (the screen brightness) acts only while the card shows.
 */
class BottomSheetCardReveal(
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
    private val manualLifecycleOwner: CardRevealLifecycleOwner,
) : CardReveal {
    private var revealed = false

    override fun expand() {
        revealed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        manualLifecycleOwner.setState(Lifecycle.State.RESUMED)
    }

    override fun collapse() {
        revealed = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        manualLifecycleOwner.setState(Lifecycle.State.STARTED)
    }

    override fun toggle(): Boolean {
        if (revealed) collapse() else expand()
        return revealed
    }
}
