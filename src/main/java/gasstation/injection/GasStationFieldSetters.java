/*
 * Static setters that assign dependencies directly to fields of GasStationDetailBottomSheet, one
 * field per method, with no checks. A null argument is stored as is, and each call replaces any
 * earlier value, so the last call wins.
 */
package gasstation.injection;

import app.permission2.LocationPermissionHelper;
import app.review.ReviewPrompter;
import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet;

public abstract class GasStationFieldSetters {
    public static void injectRouteState(GasStationDetailBottomSheet sheet, ReviewPrompter reviewPrompter) {
        sheet.appReviewManager = reviewPrompter;
    }

    public static void injectOperatorsFilter(GasStationDetailBottomSheet sheet, LocationPermissionHelper permissionHelper) {
        sheet.locationPermissionManager = permissionHelper;
    }

    public static void injectMapLayer(GasStationDetailBottomSheet sheet, MapView2 mapView) {
        sheet.mapCoordinator = mapView;
    }
}
