/*
 * Component hook that injects fields into a GasStationOperatorsSelectionActivity supplied by the
 * caller.
 */
package gasstation.injection;

import de.renmeno.mobile.navigation.ui.gasstation.GasStationOperatorsSelectionActivity;

public interface OperatorsActivityInjector {

    public void injectOperatorsActivity(GasStationOperatorsSelectionActivity gasStationOperatorsSelectionActivity);

}
