/*
 * Static helpers that write injected collaborators into NavigationApplication fields from outside
 * that class, one field per method. No setter reads another field or any application state, so the
 * calls can come in any order, and a null application fails with NullPointerException at the
 * assignment.
 */
package app.di3;

import app.support.ActivityTracker;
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
import app.session.AuthSessionManager;
import app.session.NavigationSessionController;
import app.route.state2.StateStackStore;
import survey.SurveyManager;
import androidauto.AndroidAutoEventHandler;
import app.sharedstate.ClearCurrentSharedAndroidAutoStateUseCase;
import consent.ConsentManager;
import notification.NotificationHelper;

/**
 * Each setter writes the NavigationApplication field that its name gives.
 * Each call overwrites any earlier value and stores null unchecked. The targeted
 * NavigationApplication fields must stay accessible from this package.
 */
public abstract class ApplicationFieldSetters {
    /**
     * The injector is taken as a raw DispatchingAndroidInjector, so no type argument is checked at
     * this call.
     */
    public static void setDispatchingAndroidInjector(NavigationApplication application, DispatchingAndroidInjector impl) {
        application.dispatchingAndroidInjector = impl;
    }

    /**
     * Field and setter are named coreApi while the stored type is AppServices; trace uses by the
     * field name.
     */
    public static void setCoreApi(NavigationApplication application, AppServices impl) {
        application.coreApi = impl;
    }

    /**
     * loggingHooks holds a LoggingInterceptor, not a separate hooks type.
     */
    public static void setLoggingHooks(NavigationApplication application, LoggingInterceptor impl) {
        application.loggingHooks = impl;
    }

    /**
     * appStateManager holds a StateStackStore and appThemeSwitcher below holds a
     * DarkModeController; the field names, not the types, identify these slots on the application.
     */
    public static void setAppStateManager(NavigationApplication application, StateStackStore impl) {
        application.appStateManager = impl;
    }

    public static void setAppThemeSwitcher(NavigationApplication application, DarkModeController impl) {
        application.appThemeSwitcher = impl;
    }

    /**
     * The use-case-named field stores a ConnectionStatusFlow instance.
     */
    public static void setGetAndroidAutoStatusUseCase(NavigationApplication application, ConnectionStatusFlow impl) {
        application.getAndroidAutoStatusUseCase = impl;
    }


    /**
     * lastStartedActivityTracker receives an ActivityTracker; only the reference is assigned.
     */
    public static void setLastStartedActivityTracker(NavigationApplication application, ActivityTracker impl) {
        application.lastStartedActivityTracker = impl;
    }

    /**
     * surveyReminderManager holds a SurveyManager.
     */
    public static void setSurveyReminderManager(NavigationApplication application, SurveyManager impl) {
        application.surveyReminderManager = impl;
    }



    public static void setSubscribeToAndHandleAndroidAutoEventsUseCase(NavigationApplication application, AndroidAutoEventHandler impl) {
        application.subscribeToAndHandleAndroidAutoEventsUseCase = impl;
    }

    /**
     * The token is stored exactly as given, with no validation, so an empty or null value passes
     * through.
     */
    public static void setGeocodingAccessToken(NavigationApplication application, String impl) {
        application.geocodingAccessToken = impl;
    }

    /**
     * userDataManager takes a NavigationSessionController and couchbaseDatabaseManager, next,
     * takes an AuthSessionManager, so neither field's name matches the type it holds.
     */
    public static void setUserDataManager(NavigationApplication application, NavigationSessionController impl) {
        application.userDataManager = impl;
    }

    public static void setCouchbaseDatabaseManager(NavigationApplication application, AuthSessionManager impl) {
        application.couchbaseDatabaseManager = impl;
    }

    /**
     * updateInstalledAppVersionUseCase stores an AppVersionSync; nothing here runs it.
     */
    public static void setUpdateInstalledAppVersionUseCase(NavigationApplication application, AppVersionSync impl) {
        application.updateInstalledAppVersionUseCase = impl;
    }

    /**
     * The field is named provider and holds a CredentialsProvider.
     */
    public static void setProvider(NavigationApplication application, CredentialsProvider impl) {
        application.provider = impl;
    }

    /**
     * appReviewManager holds a ReviewPrompter.
     */
    public static void setAppReviewManager(NavigationApplication application, ReviewPrompter impl) {
        application.appReviewManager = impl;
    }

    public static void setAuthRepository(NavigationApplication application, AuthRepository impl) {
        application.authRepository = impl;
    }

    public static void setConsentManager(NavigationApplication application, ConsentManager impl) {
        application.consentManager = impl;
    }

    public static void setNotificationHelper(NavigationApplication application, NotificationHelper impl) {
        application.notificationHelper = impl;
    }

    public static void setClearCurrentSharedAndroidAutoStateUseCase(NavigationApplication application, ClearCurrentSharedAndroidAutoStateUseCase impl) {
        application.clearCurrentSharedAndroidAutoStateUseCase = impl;
    }
}
