/*
 * Immutable, parcelable model of one multi-select action-sheet row. Each with... method returns a
 * copy with one flag changed and leaves the original untouched, while the private flags are read
 * back through the MenuItemBase getters.
 */
package app.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Parcelize
data class ActionSheetMultiSelectItem(
    private val itemId: Int,
    val text: TextHolder,
    private val selected: Boolean,
    private val enabled: Boolean = true,
    val iconRes: Int? = null,
    val visible: Boolean = true
) : MenuItemBase(), Parcelable {

    override fun withSelected(selected: Boolean): SelectableMenuItem {
        return this.copy(selected = selected)
    }

    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return this.copy(enabled = enabled)
    }

    override fun withHighlighted(visible: Boolean): MenuItem2 {
        return this.copy(visible = visible)
    }

    /**
     * Selectability follows visible, not enabled, so a disabled but visible row still reports
     * true.
     */
    override fun isSelectable(): Boolean {
        return visible
    }

    override fun getTitleResId(): Int? {
        return iconRes
    }

    override fun getIconDrawable(): TextHolder {
        return text
    }

    override fun getItemId() = itemId
    override fun getSelected() = selected
    override fun getEnabled() = enabled
}
