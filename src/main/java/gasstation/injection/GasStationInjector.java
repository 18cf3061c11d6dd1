/*
 * Hook that injects fields into a GasStationDetailBottomSheet supplied by the caller.
 */
package gasstation.injection;

import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet;

public interface GasStationInjector {
    void inject(GasStationDetailBottomSheet bottomSheet);
}
