/*
 * Static setters that write dependencies straight into the fields of a FavoritePlacesBottomSheet
 * instance, one field per method; each call overwrites that field with the argument as given, with
 * no checks.
 */
package app.favorites;

import app.maps.model.DeeplinkManager;
import app.permission2.LocationPermissionHelper;
import feedback.reportproblem.ReportProblemHelper;

public abstract class FragmentFieldInjector {

    public static void setDeeplinkManager(FavoritePlacesBottomSheet instance, DeeplinkManager deeplinkManager) {
        instance.deeplinkManager = deeplinkManager;
    }

    /**
     * The parameter name matches the target field favoriteIssueHelper, although its type is
     * ReportProblemHelper.
     */
    public static void setFavoriteIssueHelper(FavoritePlacesBottomSheet instance, ReportProblemHelper favoriteIssueHelper) {
        instance.favoriteIssueHelper = favoriteIssueHelper;
    }

    public static void setLocationPermissionManager(FavoritePlacesBottomSheet instance, LocationPermissionHelper locationPermissionManager) {
        instance.locationPermissionManager = locationPermissionManager;
    }
}
