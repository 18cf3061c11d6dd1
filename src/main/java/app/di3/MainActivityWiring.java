package app.di3;

import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator;

// Static setters that inject each dependency field of MainActivity.
public abstract class MainActivityWiring {

    /**
     * Each setter writes exactly one field of host and nothing else. The method name does not tell
     * which field, so choose a setter by the field it assigns and its parameter type. This class
     * sits in another package, so every assigned field must be public.
     */
    public static void setAppStatePropagator(
            MainActivity host, AppStatePropagator value) {
        host.appStatePropagator = value;
    }

    /**
     * There is no null check: a null host throws NullPointerException, and a null value is stored
     * as given. Setters touch distinct fields, so call order does not matter, and a repeat call
     * overwrites.
     */
    public static void setSessionStore(
            MainActivity host, app.changelog2.ChangelogManager value) {
        host.checkAndShowChangelog = new app.changelog.ChangelogPresenter(value);
    }

    public static void setNavigationNotifier(
            MainActivity host, app.changelog.ChangelogPresenter value) {
        host.checkAndShowChangelog = value;
    }

    public static void setRouteGuidance(
            MainActivity host, app.usage.AppUsageTracker value) {
        host.coachmarkManager = value;
    }

    public static void setSearchService(
            MainActivity host, traffic.map.TrafficMapOptions value) {
        host.defaultMapConfiguration = value;
    }

    public static void setLocationTracker(
            MainActivity host, app.maps.model.DeeplinkRouter value) {
        host.drawerCoordinatorDeeplinkHandler = value;
    }

    public static void setUiStateHolder(
            MainActivity host, MapControlsEventsHandler value) {
        host.eventsHandler = value;
    }

    public static void setMapController(
            MainActivity host, app.permission2.LocationPermissionHelper value) {
        host.locationPermissionManager = value;
    }

    public static void setMapRenderer(
            MainActivity host, de.renmeno.mobile.maputils.MapView2 value) {
        host.mapCoordinator = value;
    }

    public static void setMapOverlays(
            MainActivity host, de.renmeno.mobile.maputils.MapStateRepository value) {
        host.mapPersistenceManager = value;
    }

    public static void setPoiLayer(
            MainActivity host, settings.traffic.TrafficPreferences value) {
        host.trafficSettingsRepository = value;
    }

    public static void setActionDispatcher(
            MainActivity host, app.route.state2.StateStackStore value) {
        host.actionDispatcher = value;
    }

    public static void setRouteOverlay(
            MainActivity host, app.usage.ZoomToastPreferences value) {
        host.zoomLevelSettingManager = value;
    }
}
