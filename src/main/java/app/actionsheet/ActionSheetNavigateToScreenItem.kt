/*
 * Parcelable model of a row that navigates elsewhere, with a required icon and a divider flag.
 * withEnabled and withHighlighted return copies that change enabled or visible.
 */
package app.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Parcelize
data class ActionSheetNavigateToScreenItem(
    private val itemId: Int,
    val text: TextHolder,
    val iconRes: Int,
    val showDivider: Boolean,
    private val enabled: Boolean,
    val visible: Boolean
) : MenuItem2, Parcelable {
    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return this.copy(enabled = enabled)
    }
    override fun getItemId() = itemId
    override fun getEnabled() = enabled
    /**
     * Reports visible rather than enabled.
     */
    override fun isSelectable(): Boolean {
        return visible
    }
    override fun withHighlighted(visible: Boolean): MenuItem2 {
        return this.copy(visible = visible)
    }

}
