/*
 * Single-method contract that is handed a GasStationPoiFilterFragment instance to act on.
 */
package app.corridor;

import de.renmeno.mobile.navigation.ui.corridorSearch.filter.GasStationPoiFilterFragment;

public interface GasStationFilterVisitor {
    void injectFragment(GasStationPoiFilterFragment gasStationPoiFilterFragment);
}
