/*
 * Extends MenuItem2 with a selected flag, read by getSelected and set through withSelected.
 */
package app.actionsheet;

public interface SelectableMenuItem extends MenuItem2 {
    @Override
    Integer getItemId();

    SelectableMenuItem withSelected(boolean selected);

    boolean getSelected();
}
