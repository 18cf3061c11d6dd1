/*
 * Builds MainActivity's collaborators in one pass and stores them in the activity's public fields
 * through setters that each write a single field. inject first creates shared objects: one
 * KeyValueStore, one TrafficPreferences and one LocationPermissionHelper. It then builds the map
 * coordinator and controls handler that depend on them, and then the state propagator, which
 * receives the state-class table that drawers fills. The StateStackStore argument goes to the map
 * coordinator, the controls handler, the propagator, every drawer provider and the deeplink
 * router, and it also becomes the activity's action dispatcher, so all of them refer to that one
 * store.
 */
package app.di3;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import app.changelog.ChangelogPresenter;
import app.drawers.*;
import app.changelog2.ChangelogManager;

import app.maps.model.DeeplinkManager;
import app.maps.model.DeeplinkRouter;
import app.permission2.LocationPermissionHelper;
import app.route.state2.NavigationScreenState;
import app.route.state2.StateStackStore;
import app.support.ActivityTracker;
import app.usage.AppUsageTracker;
import app.usage.ZoomToastPreferences;
import de.renmeno.mobile.maputils.MapCoordinatorImpl;
import de.renmeno.mobile.maputils.MapStateHolder;
import de.renmeno.mobile.maputils.MapStateRepository;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import de.renmeno.mobile.navigationcomponent.NavigationRouter;
import gasstation.injection.LocationInfoViewFactory;
import location.LocationManager2;
import navigation.tunnel.RouteOptionsRepository;
import settings.traffic.TrafficPreferences;
import storage.KeyValueStore;
import traffic.map.TrafficMapOptions;

// Static setters that inject each dependency field of MainActivity.
public abstract class MainActivityWiring {

    /**
     * Creates MainActivity's members from the app's objects and sets them: the map coordinator on
     * the activity's map, its controls, persistence and coachmarks, the deeplink router, and the
     * state propagator with one drawer coordinator per state class of the sheet. The activity is
     * the permission requester of its own location permission helper.
     */
    public static void inject(MainActivity host, Application application, StateStackStore store,
            SharedPreferences preferences, Moshi moshi, NavigationRouter navigationRouter,
            LocationManager2 locationManager, DeeplinkManager deeplinkManager,
            RouteOptionsRepository routeOptions, ChangelogManager changelogManager,
            ActivityTracker activityTracker) {
        // Built once from the application and passed to the permission helper, the usage tracker,
        // the map state repository and the zoom preferences, so these four share one instance.
        KeyValueStore keyValueStore = new KeyValueStore(application);
        TrafficPreferences traffic = new TrafficPreferences(preferences);
        // Created before the map coordinator because the coordinator takes it, and so do
        // MapStateRepository and DeeplinkRouter further down.
        LocationPermissionHelper permission = new LocationPermissionHelper(host, host, keyValueStore);
        // Must exist before the controls handler, the drawer table and MapStateRepository, all of
        // which take it. The MapStateHolder and LocationInfoViewFactory created here go to this
        // coordinator alone.
        MapCoordinatorImpl map = new MapCoordinatorImpl(host, locationManager, permission, navigationRouter,
                new MapStateHolder(application), new LocationInfoViewFactory(), store, application, host);
        MapControlsEventsHandler controls = new MapControlsEventsHandler(store, map);
        // This single tracker later fills two activity fields, coachmarkManager and
        // appUsageTracker.
        AppUsageTracker usage = new AppUsageTracker(keyValueStore, activityTracker);
        // drawers runs while this argument list is evaluated, so all 17 providers exist before the
        // propagator does. The propagator must exist before the last step, because DeeplinkRouter
        // needs it, and that fixes this order.
        AppStatePropagator propagator = new AppStatePropagator(store,
                drawers(host, store, map, controls, locationManager, traffic, routeOptions), host.getLifecycle());
        // From here on every setter only stores its argument into a field of its own. Apart from
        // the constructors called inline, the order of these assignments does not change the
        // result. inject passes a MapCoordinatorImpl here, so that type must be assignable to the
        // MapView2 parameter for the call to compile.
        setMapCoordinator(host, map);
        setEventsHandler(host, controls);
        setLocationPermissionManager(host, permission);
        setTrafficSettingsRepository(host, traffic);
        // TrafficMapOptions receives the same TrafficPreferences object just stored as the traffic
        // settings field.
        setDefaultMapConfiguration(host, new TrafficMapOptions(host, traffic));
        setMapPersistenceManager(host, new MapStateRepository(map, permission, keyValueStore, moshi));
        setZoomLevelSettingManager(host, new ZoomToastPreferences(keyValueStore));
        setCoachmarkManager(host, usage);
        // The same instance goes into appUsageTracker directly, because this class has no setter
        // for that field.
        host.appUsageTracker = usage;
        // Resolves to the overload taking a ChangelogPresenter. The other overload wraps a
        // ChangelogManager in exactly this way.
        setCheckAndShowChangelog(host, new ChangelogPresenter(changelogManager));
        setAppStatePropagator(host, propagator);
        setActionDispatcher(host, store);
        // Comes last because DeeplinkRouter takes the propagator, along with the shared store,
        // permission helper and route options.
        setDrawerCoordinatorDeeplinkHandler(host, new DeeplinkRouter(store, propagator, permission, deeplinkManager, routeOptions));
    }

    /** The drawer coordinator of each state class, as the state propagator looks them up. */
    private static Map<Class<?>, DrawersCoordinator> drawers(MainActivity host, StateStackStore store,
            MapCoordinatorImpl map, MapControlsEventsHandler controls, LocationManager2 locationManager,
            TrafficPreferences traffic, RouteOptionsRepository routeOptions) {
        // One factory instance is shared by all 17 providers.
        DrawersCoordinatorFactory factory = new DrawersCoordinatorFactory();
        // The 17 keys below are distinct classes, so no put replaces an earlier entry and the map
        // ends with 17 entries. A state class that is not listed has no entry.
        Map<Class<?>, DrawersCoordinator> drawers = new HashMap<>();
        // The create methods take host, map, store and controls in varying orders: map comes
        // before store here but after it in most calls. Match each call against its own signature
        // when editing.
        drawers.put(NavigationScreenState.HomeState.class, CampsiteDrawersProvider.create(factory, host, map, store, controls));
        drawers.put(NavigationScreenState.Search.class, ChargingPoiDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.SearchResult.class, RouteTabDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.SearchEdit.class, TrafficDetailDrawersProvider.create(factory, host, store, map, controls));
        // This is the only entry given the route options, and it also receives the location
        // manager and traffic preferences.
        drawers.put(NavigationScreenState.SelectingRoute.class, SearchResultDrawersProvider.create(factory, host, controls, map, locationManager, store, traffic, routeOptions));
        drawers.put(NavigationScreenState.GasStationList.class, HomeDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.ChargingPoiList.class, TrafficDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.CampingPoiList.class, PoiDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.GasStationDetail.class, FavoriteDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.ChargingPoiDetail2.class, ChargingDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.AdacPoiDetail2.class, RouteDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.CampsiteDetail2.class, GasStationDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.TorsaVelDetail2.class, CampingDrawersProvider.create(factory, host, store, map, controls));
        drawers.put(NavigationScreenState.TrafficDetail.class, PoiDetailDrawersProvider.create(factory, host, store, map, controls));
        // Here controls comes before store and map, and the location manager is appended last.
        drawers.put(NavigationScreenState.PoiLocationState.class, PitchDrawersProvider.create(factory, host, controls, store, map, locationManager));
        drawers.put(NavigationScreenState.CorridorSearch.class, CorridorDrawersProvider.create(factory, host, store, map, controls));
        // The traffic preferences are appended after the usual four arguments.
        drawers.put(NavigationScreenState.TabbedSearch.class, SearchDrawersProvider.create(factory, host, map, store, controls, traffic));
        return drawers;
    }

    /**
     * Each setter writes exactly one field of host, the one its name gives, and nothing else. This
     * class sits in another package, so every assigned field must be public.
     */
    public static void setAppStatePropagator(
            MainActivity host, AppStatePropagator value) {
        host.appStatePropagator = value;
    }

    /**
     * Each call wraps the manager in a new ChangelogPresenter, so repeated calls replace the field
     * with a fresh presenter every time.
     */
    public static void setCheckAndShowChangelog(
            MainActivity host, app.changelog2.ChangelogManager value) {
        host.checkAndShowChangelog = new app.changelog.ChangelogPresenter(value);
    }

    public static void setCheckAndShowChangelog(
            MainActivity host, app.changelog.ChangelogPresenter value) {
        host.checkAndShowChangelog = value;
    }

    /**
     * Writes only coachmarkManager. inject assigns the same tracker to appUsageTracker itself.
     */
    public static void setCoachmarkManager(
            MainActivity host, app.usage.AppUsageTracker value) {
        host.coachmarkManager = value;
    }

    public static void setDefaultMapConfiguration(
            MainActivity host, traffic.map.TrafficMapOptions value) {
        host.defaultMapConfiguration = value;
    }

    public static void setDrawerCoordinatorDeeplinkHandler(
            MainActivity host, app.maps.model.DeeplinkRouter value) {
        host.drawerCoordinatorDeeplinkHandler = value;
    }

    public static void setEventsHandler(
            MainActivity host, MapControlsEventsHandler value) {
        host.eventsHandler = value;
    }

    public static void setLocationPermissionManager(
            MainActivity host, app.permission2.LocationPermissionHelper value) {
        host.locationPermissionManager = value;
    }

    public static void setMapCoordinator(
            MainActivity host, de.renmeno.mobile.maputils.MapView2 value) {
        host.mapCoordinator = value;
    }

    public static void setMapPersistenceManager(
            MainActivity host, de.renmeno.mobile.maputils.MapStateRepository value) {
        host.mapPersistenceManager = value;
    }

    public static void setTrafficSettingsRepository(
            MainActivity host, settings.traffic.TrafficPreferences value) {
        host.trafficSettingsRepository = value;
    }

    public static void setActionDispatcher(
            MainActivity host, app.route.state2.StateStackStore value) {
        host.actionDispatcher = value;
    }

    public static void setZoomLevelSettingManager(
            MainActivity host, app.usage.ZoomToastPreferences value) {
        host.zoomLevelSettingManager = value;
    }
}
