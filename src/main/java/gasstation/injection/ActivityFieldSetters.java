/*
 * Static setters that write dependencies straight into GasStationListSheet fields: the tracker
 * into coachmarkManager and the factory into locationInfoFactory.
 */
package gasstation.injection;

import app.usage.AppUsageTracker;

public abstract class ActivityFieldSetters {
    public static void injectMapController(GasStationListSheet sheet, AppUsageTracker tracker) {
        sheet.coachmarkManager = tracker;
    }

    public static void injectDataSource(GasStationListSheet sheet, LocationInfoViewFactory factory) {
        sheet.locationInfoFactory = factory;
    }
}
