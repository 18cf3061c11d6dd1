/*
 * Single-method contract that is handed a CorridorFilterFragment to act on.
 */
package app.corridor;

import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterFragment;

public interface CorridorFilterFragmentVisitor {
    void injectFragment(CorridorFilterFragment corridorFilterFragment);
}
