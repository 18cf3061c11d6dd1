/*
 * Abstract selectable menu item that adds title resource id and icon getters.
 */
package app.actionsheet;

import ui.text.TextHolder;

public abstract class MenuItemBase implements SelectableMenuItem {
    public abstract Integer getTitleResId();

    public abstract TextHolder getIconDrawable();
}
