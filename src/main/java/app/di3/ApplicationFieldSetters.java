package app.di3;

import app.support.ActivityTracker;
import analytics.Analytics;
import appversion.AppVersionSync;
import app.login4.AuthRepository;
import androidauto.ConnectionStatusFlow;
import app.auth2.CredentialsProvider;
import darkmode.DarkModeController;
import de.renmeno.mobile.core.AppServices;
import de.renmeno.mobile.navigation.NavigationApplication;
import dagger.android.DispatchingAndroidInjector;
import network.http.LoggingInterceptor;
import app.review.ReviewPrompter;
import routing.RoutingService;
import app.session.AuthSessionManager;
import app.session.NavigationSessionController;
import app.route.state2.StateStackStore;
import survey.SurveyManager;
import androidauto.AndroidAutoEventHandler;
import tracking.LocationTracker;

/**
 * Each setter writes the field that matches its parameter's type, not its method name. For
 * example, setSearchService stores a LoggingInterceptor in loggingInterceptor, and setTokenStore
 * stores an AndroidAutoEventHandler in androidAutoEventHandler. Match callers by parameter type.
 * Each call overwrites any earlier value and stores null unchecked. The targeted
 * NavigationApplication fields must stay accessible from this package.
 */
public abstract class ApplicationFieldSetters {
    public static void setDispatcher(NavigationApplication application, DispatchingAndroidInjector impl) {
        application.dispatcher = impl;
    }

    public static void setCoreModule(NavigationApplication application, AppServices impl) {
        application.appServices = impl;
    }

    public static void setSearchService(NavigationApplication application, LoggingInterceptor impl) {
        application.loggingInterceptor = impl;
    }

    public static void setNavigationController(NavigationApplication application, StateStackStore impl) {
        application.stateStackStore = impl;
    }

    public static void setPreferences(NavigationApplication application, DarkModeController impl) {
        application.darkModeController = impl;
    }

    public static void setTokenProvider(NavigationApplication application, ConnectionStatusFlow impl) {
        application.connectionStatusFlow = impl;
    }

    public static void setRoutingService(NavigationApplication application, RoutingService impl) {
        application.routingService = impl;
    }

    public static void setStorage(NavigationApplication application, ActivityTracker impl) {
        application.activityTracker = impl;
    }

    public static void setSyncManager(NavigationApplication application, SurveyManager impl) {
        application.surveyManager = impl;
    }

    public static void setAnalytics(NavigationApplication application, Analytics impl) {
        application.analytics = impl;
    }

    public static void setLocationTracker(NavigationApplication application, LocationTracker impl) {
        application.locationTracker = impl;
    }

    public static void setTokenStore(NavigationApplication application, AndroidAutoEventHandler impl) {
        application.androidAutoEventHandler = impl;
    }

    /**
     * The URL is stored exactly as given, with no validation, so an empty or null value passes
     * through.
     */
    public static void setBaseUrl(NavigationApplication application, String impl) {
        application.baseUrl = impl;
    }

    public static void setOfflineStore(NavigationApplication application, NavigationSessionController impl) {
        application.navigationSessionController = impl;
    }

    public static void setRouteRepository(NavigationApplication application, AuthSessionManager impl) {
        application.authSessionManager = impl;
    }

    public static void setNotifier(NavigationApplication application, AppVersionSync impl) {
        application.appVersionSync = impl;
    }

    public static void setUserProfile(NavigationApplication application, CredentialsProvider impl) {
        application.credentialsProvider = impl;
    }

    public static void setSettings(NavigationApplication application, ReviewPrompter impl) {
        application.reviewPrompter = impl;
    }

    public static void setRouteStore(NavigationApplication application, AuthRepository impl) {
        application.authRepository = impl;
    }
}
