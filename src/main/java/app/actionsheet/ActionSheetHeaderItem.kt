/*
 * Header row model with its id fixed at -1 and always enabled; only its visible flag can change,
 * through withHighlighted.
 */
package app.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Parcelize
data class ActionSheetHeaderItem(val text: TextHolder, val visible: Boolean): MenuItem2, Parcelable {
    override fun getItemId() = -1
    override fun getEnabled() = true

    /**
     * Ignores the flag and returns this unchanged, so getEnabled stays true.
     */
    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return this
    }
    override fun isSelectable(): Boolean {
        return visible
    }

    override fun withHighlighted(visible: Boolean): MenuItem2 {
        return this.copy(visible = visible)
    }
}
