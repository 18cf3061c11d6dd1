/*
 * Parcelable menu item contract whose with-methods return a MenuItem2 for the given enabled or
 * highlighted flag.
 */
package app.actionsheet;

import android.os.Parcelable;

public interface MenuItem2 extends Parcelable {
    MenuItem2 withEnabled(boolean enabled);

    MenuItem2 withHighlighted(boolean highlighted);

    boolean isSelectable();

    boolean getEnabled();

    Integer getItemId();
}
