/*
 * Single-method contract that is handed a CorridorFilterActivity to act on.
 */
package app.corridor;

import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterActivity;

public interface CorridorFilterActivityVisitor {
    void injectActivity(CorridorFilterActivity corridorFilterActivity);
}
