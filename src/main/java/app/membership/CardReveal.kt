package app.membership

import android.app.Activity
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle.CardRevealLifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.logincomponent.data.ClubCardViewOptions

/** Reveals the club card ([expand]) or covers it with the membership details ([collapse]). */
interface CardReveal {
    fun expand()

    fun collapse()

    /** Switches between the two; true when the card is revealed afterwards. */
    fun toggle(): Boolean

    object Factory {
        fun create(
            viewOptions: ClubCardViewOptions,
            activity: Activity,
            cardConstraintLayout: ConstraintLayout,
            toolbarConstraintLayout: ConstraintLayout,
            bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
            manualLifecycleOwner: CardRevealLifecycleOwner,
        ): CardReveal = BottomSheetCardReveal(bottomSheetBehavior, manualLifecycleOwner).also {
            if (viewOptions == ClubCardViewOptions.Dismissed) it.expand() else it.collapse()
        }
    }
}
