/*
 * Wires the car app's objects from the app's object graph in three nested layers. The public
 * Builder wraps the app's dependencies, and `createSession` builds the one map gesture handler
 * that a session and all of its screens share. The session receives a supplier of session
 * builders, and each session component creates one route repository for all of its screens.
 * Screens get a provider of screen builders so they can build the components for the screens they
 * open. A session builder needs `attach` and `setCarContext` before `build`, and a screen builder
 * needs `setScreen` before `build`.
 */
package app.di3;

import android.content.Context;

import androidx.car.app.CarContext;

import address.SearchHistoryStore;
import androidauto2.AndroidAutoEventReporter;
import androidauto2.AndroidAutoNotificationCanceller;
import androidauto2.AndroidAutoPermissionNotifier;
import androidauto2.AndroidAutoSettingsUpdater;
import androidauto2.AndroidAutoSetupStatusUseCase;
import androidauto2.AndroidAutoToggleUseCase;
import androidauto2.GetAndroidAutoSettingsSnapshotUseCase;
import androidauto2.GetAndroidAutoSettingsUseCase;
import app.auto.favorites.ChargingStationsScreen;
import app.auto.favorites.FavoriteAddressesScreen;
import app.auto.favorites.GasStationFavoritesScreen;
import app.auto.favorites.RouteFavoritesScreen;
import app.auto.settings.AutoSettingsScreen;
import app.camera.CameraStateTracker;
import app.camera.NavigationMapController;
import app.car2.CarScreenComponent;
import app.charging2.ChargingPoiRepository;
import app.favorites2.FavoriteRepository;
import app.gasstation.GasStationRepository;
import app.gasstation.filter.GasStationFilterLocalDataSource;
import app.gasstation.filter.GasStationFilterRepository;
import app.onboarding.OnboardingRouter;
import app.routepreview.RoutePreviewScreen;
import app.search3.SearchScreen;
import app.sharedstate.ClearCurrentSharedAndroidAutoStateUseCase;
import app.sharedstate.GetSharedAndroidAutoStateUseCase;
import app.sharedstate.SharedAndroidAutoStateStore;
import auto.charging.ChargingScreen;
import auto.charging.GasStationBookmarksScreen;
import auto.onboarding.AndroidAutoOnboardingScreen;
import auto.screens.ErrorMessageScreen;
import auto.screens2.FavoriteCategoriesScreen;
import consent.ConsentManager;
import consent2.ConsentChecker;
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository;
import de.renmeno.mobile.navigation_auto.service.AutoService;
import de.renmeno.mobile.navigation_auto.service.AutoSession;
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen;
import de.renmeno.mobile.navigationcomponent.NavigationRouter;
import di.SessionComponent;
import io.AndroidAutoRouteManager;
import io.NavigationRouteRepository;
import io.SettingsStore;
import javax.inject.Provider;
import location.LocationManager2;
import navigation.NavigationEventStore;
import navigation.tunnel.RouteOptionsRepository;
import poilist.SearchCategoriesScreen;
import screen.placelist.PlaceListScreen;
import search.GeocodingSearch;
import search.SearchHistoryReader;
import search.SearchHistoryRecorder;
import sendroute.SendRouteToAndroidAutoUseCase;
import usecase.CalculateRouteUseCase;
import usecase.SetSelectedVehicleTypeUseCase;

/**
 * The car app's components as the app's object graph builds them, in the form Dagger writes them:
 * one per car app service, one per session (its gesture handler, camera tracker and planned route)
 * and one per screen start, which builds the screens that screen opens. The app's component hands
 * out a {@link Builder} as {@link AutoService.ComponentHolder} and provides {@link AppDependencies}.
 */
public final class AutoServiceComponentImpl extends AutoServiceComponent {

    /** What the car app takes from the app's object graph. */
    public interface AppDependencies {
        /**
         * Read only by `setupStatus()`, which passes it to the setup status use case.
         */
        Context context();

        LocationManager2 locationManager();

        NavigationRouter navigationRouter();

        GeocodingRepository geocodingRepository();

        /**
         * Each use of this store wraps it in new use cases: the session's settings snapshot and
         * toggle, and the settings screen's reader, toggle and updater.
         */
        SettingsStore androidAutoSettingsStore();

        /**
         * Read by the session's send-route use case and by the place list screen, which gets and
         * clears the shared state through it.
         */
        SharedAndroidAutoStateStore sharedAndroidAutoStateStore();

        NavigationEventStore navigationEventStore();

        OnboardingRouter onboardingRouter();

        ConsentManager consentManager();

        /**
         * Each search-related screen wraps this store in its own new reader and, on the search
         * screen, a recorder.
         */
        SearchHistoryStore searchHistoryStore();

        /**
         * Passed unchanged to four screens: favorite addresses, route favorites, charging stations
         * and gas station favorites.
         */
        FavoriteRepository favoriteRepository();

        GasStationRepository gasStationRepository();

        GasStationFilterRepository gasStationFilterRepository();

        GasStationFilterLocalDataSource gasStationFilterLocalDataSource();

        ChargingPoiRepository chargingPoiRepository();

        /**
         * Used only when a session component builds its route repository, so one repository per
         * session reads these options.
         */
        RouteOptionsRepository routeOptionsRepository();

        CalculateRouteUseCase calculateRouteUseCase();

        SetSelectedVehicleTypeUseCase setSelectedVehicleTypeUseCase();
    }

    /**
     * Handed out by the app's component; each `build` call yields a separate component that holds
     * the same dependencies.
     */
    public static final class Builder implements app.service.AutoServiceComponent.Builder {
        private final AppDependencies app;

        public Builder(AppDependencies app) {
            this.app = app;
        }

        /**
         * The service is not kept, since nothing below needs it; returning this keeps the call
         * chain working.
         */
        @Override
        public Builder setService(AutoService service) {
            return this;
        }

        @Override
        public app.service.AutoServiceComponent build() {
            return new AutoServiceComponentImpl(app);
        }
    }

    /**
     * Shared by every session, session component and screen component built from this component.
     */
    private final AppDependencies app;

    private AutoServiceComponentImpl(AppDependencies app) {
        this.app = app;
    }

    @Override
    public AutoSession createSession() {
        LocationManager2 locationManager = app.locationManager();
        SettingsStore settings = app.androidAutoSettingsStore();
        // Built first because both the session and the session builder supplier need this exact
        // instance.
        NavigationMapController gestureHandler = new NavigationMapController(locationManager);
        // The supplier captures the gesture handler, so every session component it builds, and
        // every screen those build, hands camera moves to the handler this session owns.
        AutoSession session = new AutoSession(
                () -> new SessionBuilder(app, gestureHandler),
                locationManager,
                new CameraStateTracker(),
                app.navigationRouter(),
                new SendRouteToAndroidAutoUseCase(app.sharedAndroidAutoStateStore()),
                new GeocodingSearch(app.geocodingRepository(), locationManager),
                new GetAndroidAutoSettingsSnapshotUseCase(new GetAndroidAutoSettingsUseCase(settings)),
                new AndroidAutoToggleUseCase(settings),
                gestureHandler);
        // The screens hand camera moves to the gesture handler from their first start on, which
        // may come before the host's surface (where the session attaches it again).
        gestureHandler.attachSession(session);
        return session;
    }

    /**
     * Collects the session and car context before `build`; neither is checked, so a missing
     * `attach` or `setCarContext` passes null into every screen built later.
     */
    private static final class SessionBuilder implements SessionComponent.Builder {
        private final AppDependencies app;
        private final NavigationMapController gestureHandler;
        private AutoSession session;
        private CarContext carContext;

        SessionBuilder(AppDependencies app, NavigationMapController gestureHandler) {
            this.app = app;
            this.gestureHandler = gestureHandler;
        }

        @Override
        public SessionComponent.Builder attach(AutoSession session) {
            this.session = session;
            return this;
        }

        @Override
        public SessionComponent.Builder setCarContext(CarContext carContext) {
            this.carContext = carContext;
            return this;
        }

        /**
         * Each call creates a new session component with a new route repository, so repeated
         * builds do not share route state.
         */
        @Override
        public SessionComponent build() {
            return new SessionComponentImpl(app, gestureHandler, session, carContext);
        }
    }

    /**
     * Holds the pieces every screen of one session shares; screen components reach them through
     * its fields.
     */
    private static final class SessionComponentImpl extends AutoSessionComponent {
        private final AppDependencies app;
        private final NavigationMapController gestureHandler;
        private final AutoSession session;
        private final CarContext carContext;
        private final AndroidAutoRouteManager routeManager;
        private final Provider<CarScreenComponent.Builder> screenComponents;

        SessionComponentImpl(AppDependencies app, NavigationMapController gestureHandler, AutoSession session,
                CarContext carContext) {
            this.app = app;
            this.gestureHandler = gestureHandler;
            this.session = session;
            this.carContext = carContext;
            // Created once here and passed to all screens, so a route planned on one screen is
            // seen by the next screen that reads it.
            this.routeManager = new NavigationRouteRepository(app.locationManager(), app.routeOptionsRepository());
            // The provider captures this component, so each `get` yields a fresh screen builder
            // tied to this session, and screens pass it on to the screens they open.
            this.screenComponents = () -> new ScreenBuilder(this);
        }

        /**
         * Builds the place list screen, the session's first screen, with the session's car context
         * rather than a screen's.
         */
        @Override
        public PlaceListScreen getScreen() {
            // Fetched once so the get and clear use cases act on the same store instance.
            SharedAndroidAutoStateStore sharedState = app.sharedAndroidAutoStateStore();
            // The route repository fills two parameters of the screen, both with the same
            // instance.
            return new PlaceListScreen(carContext, screenComponents, gestureHandler, session,
                    new GetSharedAndroidAutoStateUseCase(sharedState),
                    new ClearCurrentSharedAndroidAutoStateUseCase(sharedState),
                    routeManager, setupStatus(), routeManager, eventReporter());
        }

        /**
         * A new use case per call; the place list and onboarding screens each get their own, built
         * over the same onboarding router, consent manager and context.
         */
        AndroidAutoSetupStatusUseCase setupStatus() {
            return new AndroidAutoSetupStatusUseCase(app.onboardingRouter(), new ConsentChecker(app.consentManager()),
                    app.context());
        }

        /**
         * A new reporter per call; all of them write to the app's one event store.
         */
        AndroidAutoEventReporter eventReporter() {
            return new AndroidAutoEventReporter(app.navigationEventStore());
        }
    }

    /**
     * Single-use builder: `build` reads the screen's car context, so calling it before `setScreen`
     * throws a NullPointerException.
     */
    private static final class ScreenBuilder implements CarScreenComponent.Builder {
        private final SessionComponentImpl session;
        private BaseScreen screen;

        ScreenBuilder(SessionComponentImpl session) {
            this.session = session;
        }

        @Override
        public CarScreenComponent.Builder setScreen(BaseScreen screen) {
            this.screen = screen;
            return this;
        }

        @Override
        public CarScreenComponent build() {
            // Takes the car context from the screen that asked, not from the session component's
            // field.
            return new ScreenComponentImpl(session, screen.getCarContext());
        }
    }

    /**
     * Each getter builds a new screen from fresh use cases plus the session's shared builder
     * provider, session, gesture handler and route repository.
     */
    private static final class ScreenComponentImpl extends BaseScreenComponent {
        private final SessionComponentImpl s;
        private final AppDependencies app;
        private final CarContext carContext;

        ScreenComponentImpl(SessionComponentImpl session, CarContext carContext) {
            this.s = session;
            // Copied for shorter access; it is the same dependencies object the session component
            // holds.
            this.app = session.app;
            this.carContext = carContext;
        }

        @Override
        public AutoSettingsScreen getAutoSettingsScreen() {
            // One store instance backs all three use cases, so the updater's writes are what the
            // reader and toggle see.
            SettingsStore settings = app.androidAutoSettingsStore();
            return new AutoSettingsScreen(carContext, s.screenComponents, s.session, s.gestureHandler,
                    new GetAndroidAutoSettingsUseCase(settings), new AndroidAutoToggleUseCase(settings),
                    new AndroidAutoSettingsUpdater(settings));
        }

        @Override
        public FavoriteAddressesScreen getFavoriteAddressesScreen() {
            return new FavoriteAddressesScreen(carContext, s.screenComponents, app.favoriteRepository(), s.routeManager,
                    s.session, s.gestureHandler);
        }

        @Override
        public AndroidAutoOnboardingScreen getAndroidAutoOnboardingScreen() {
            // The permission notifier and notification canceller use this screen's car context;
            // setup status and event reporter are new instances from the session component.
            return new AndroidAutoOnboardingScreen(carContext, s.screenComponents, s.session, s.gestureHandler,
                    s.setupStatus(), new AndroidAutoPermissionNotifier(carContext), s.eventReporter(),
                    new AndroidAutoNotificationCanceller(carContext));
        }

        @Override
        public ChargingScreen getChargingScreen() {
            return new ChargingScreen(carContext, s.screenComponents, s.routeManager, s.gestureHandler, s.session,
                    app.locationManager(), app.chargingPoiRepository());
        }

        @Override
        public RouteFavoritesScreen getRouteFavoritesScreen() {
            return new RouteFavoritesScreen(carContext, s.screenComponents, s.session, s.gestureHandler,
                    app.favoriteRepository(), s.routeManager);
        }

        @Override
        public SearchCategoriesScreen getSearchCategoriesScreen() {
            // This screen only reads the history; no recorder is built, so choosing a category
            // here adds no entry.
            return new SearchCategoriesScreen(carContext, s.screenComponents,
                    new SearchHistoryReader(app.searchHistoryStore()), s.session, s.gestureHandler, s.routeManager);
        }

        @Override
        public FavoriteCategoriesScreen getFavoriteCategoriesScreen() {
            return new FavoriteCategoriesScreen(carContext, s.screenComponents, s.gestureHandler, s.session);
        }

        @Override
        public ChargingStationsScreen getChargingStationsScreen() {
            // Gets both the favorites and charging POI repositories, plus location for the current
            // position.
            return new ChargingStationsScreen(carContext, s.screenComponents, app.favoriteRepository(), s.routeManager,
                    s.session, s.gestureHandler, app.chargingPoiRepository(), app.locationManager());
        }

        @Override
        public RoutePreviewScreen getRoutePreviewScreen() {
            // The only screen handed the app's route calculation and vehicle type use cases
            // besides the session's route repository.
            return new RoutePreviewScreen(carContext, s.screenComponents, s.session, s.gestureHandler,
                    app.navigationRouter(), app.calculateRouteUseCase(), s.routeManager,
                    app.setSelectedVehicleTypeUseCase());
        }

        @Override
        public GasStationFavoritesScreen getGasStationFavoritesScreen() {
            return new GasStationFavoritesScreen(carContext, s.screenComponents, app.favoriteRepository(),
                    s.routeManager, s.session, s.gestureHandler, app.locationManager(),
                    app.gasStationFilterRepository(), app.gasStationRepository());
        }

        @Override
        public SearchScreen getSearchScreen() {
            // Fetched once so the screen and its geocoding search use the same location manager.
            LocationManager2 locationManager = app.locationManager();
            return new SearchScreen(carContext, s.screenComponents, s.session, s.gestureHandler, locationManager,
                    new SearchHistoryReader(app.searchHistoryStore()), new SearchHistoryRecorder(app.searchHistoryStore()),
                    s.routeManager, new GeocodingSearch(app.geocodingRepository(), locationManager));
        }

        @Override
        public GasStationBookmarksScreen getGasStationBookmarksScreen() {
            // Differs from the gas station favorites screen by also taking the local filter data
            // source and no favorites repository.
            return new GasStationBookmarksScreen(carContext, s.screenComponents, s.routeManager, s.session,
                    s.gestureHandler, app.locationManager(), app.gasStationFilterRepository(),
                    app.gasStationRepository(), app.gasStationFilterLocalDataSource());
        }

        @Override
        public ErrorMessageScreen getErrorMessageScreen() {
            // Gets only the framework pieces every screen needs, with no data sources.
            return new ErrorMessageScreen(carContext, s.screenComponents, s.session, s.gestureHandler);
        }
    }
}
