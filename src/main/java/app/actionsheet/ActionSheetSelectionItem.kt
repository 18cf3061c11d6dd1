/*
 * Closed set of selection modes: multi-select with an optional minimum count, or the Cancel
 * singleton.
 */
package app.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ActionSheetSelectionItem: Parcelable {
    @Parcelize
    data class MultiSelect(val minSelectableItems: Int?): ActionSheetSelectionItem()
    @Parcelize
    object Cancel: ActionSheetSelectionItem()
}
