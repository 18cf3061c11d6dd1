package app.favorites;

import app.maps.model.DeeplinkManager;
import app.permission2.LocationPermissionHelper;
import feedback.reportproblem.ReportProblemHelper;

/**
 * Static setters for the injected fields of AddressFavoritesFragment. Each setter overwrites
 * its field with the argument as given.
 */
public abstract class FragmentInjector {

    public static void setDeeplinkManager(AddressFavoritesFragment instance, DeeplinkManager deeplinkManager) {
        instance.deeplinkManager = deeplinkManager;
    }

    public static void setFavoriteIssueHelper(AddressFavoritesFragment instance, ReportProblemHelper favoriteIssueHelper) {
        instance.favoriteIssueHelper = favoriteIssueHelper;
    }

    public static void setLocationPermissionManager(AddressFavoritesFragment instance, LocationPermissionHelper locationPermissionManager) {
        instance.locationPermissionManager = locationPermissionManager;
    }
}
