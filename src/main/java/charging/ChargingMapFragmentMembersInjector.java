/*
 * Static helpers that each write one supplied dependency straight into the matching field of a
 * ChargingMapFragment, with no null checks; they are independent, so they may run in any order.
 */
package charging;

public abstract class ChargingMapFragmentMembersInjector {
    public static void injectServiceProvider(ChargingMapFragment fragment, services.ServiceProvider serviceProvider) {
        fragment.serviceProvider = serviceProvider;
    }

    public static void injectAppController(ChargingMapFragment fragment, common.AppController appController) {
        fragment.appController = appController;
    }

    public static void injectMapHelper(ChargingMapFragment fragment, de.renmeno.mobile.maputils.MapHelper mapHelper) {
        fragment.mapHelper = mapHelper;
    }
}
