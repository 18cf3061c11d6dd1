/*
 * Lists bottom sheet snap positions and maps each to a BottomSheetBehavior state constant and
 * back.
 */
package app.state

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Declaration order sets priority in findFirstSupportedSnappingPoint, so reordering entries
 * changes its result.
 */
enum class SnappingPoint {
    FULL,
    HALF,
    COLLAPSED,
    HIDDEN,
    ;
    val state: Int get() {
        return when(this) {
            FULL -> BottomSheetBehavior.STATE_EXPANDED
            HALF -> BottomSheetBehavior.STATE_HALF_EXPANDED
            COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    companion object {
        /**
         * The values are distinct, so this inverts state, and unknown values give null.
         */
        fun fromState(state: Int): SnappingPoint? {
            // States such as STATE_DRAGGING match no entry and give null.
            return entries.firstOrNull { it.state == state }
        }
    }
}
