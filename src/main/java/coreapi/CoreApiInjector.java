/*
 * Static helpers that set the dependencies of a CoreApiProvider one at a time, each forwarding its
 * value to one setter of the instance. No helper checks its value or relies on another, so the
 * caller decides the order, and a value passed twice simply overwrites the earlier one. Several
 * helpers are named after the injected type, while the instance setter they call has a different
 * name.
 */
package coreapi;

import android.content.SharedPreferences;

import app.activity.ActivityTracker;
import app.auth2.AuthHeaderProviderSetter;
import app.auth2.CredentialsProvider;
import app.auth2.SessionListener;
import app.couchbase.EnvironmentsLoader;
import app.couchbase.SyncReplicatorManager;
import app.emergency.EmergencyNumbersStore;
import app.lifecycle.CallbackDispatcher;
import app.lifecycle.ForegroundTracker;
import app.network.ApiServiceFactory;
import app.service.ServiceLocator;
import com.squareup.moshi.Moshi;
import core.EndpointsConfigManager;
import de.renmeno.mobile.core.CoreApiProvider;
import javax.inject.Provider;
import network.http.LoggingInterceptor;

/**
 * Members injector of {@link CoreApiProvider}: sets each injected field.
 */
public final class CoreApiInjector {
    /**
     * Private and never called, since the class only groups static methods.
     */
    private CoreApiInjector() {}

    public static void setLoggingInterceptor(CoreApiProvider instance, LoggingInterceptor value) {
        instance.setLoggingInterceptor(value);
    }

    public static void setCredentialsProvider(CoreApiProvider instance, CredentialsProvider value) {
        instance.setCredentialsProvider(value);
    }

    public static void setSharedPreferences(CoreApiProvider instance, SharedPreferences value) {
        instance.setSharedPreferences(value);
    }

    public static void setConfigManager(CoreApiProvider instance, EndpointsConfigManager value) {
        instance.setConfigManager(value);
    }

    /**
     * The auth header provider lands in the instance's auth hookup.
     */
    public static void setAuthHeaderProvider(CoreApiProvider instance, AuthHeaderProviderSetter value) {
        instance.setAuthHookup(value);
    }

    public static void setSessionListener(CoreApiProvider instance, SessionListener value) {
        instance.setAuthSessionCallbackHookup(value);
    }

    /**
     * ApiServiceFactory is stored as the Apim Retrofit builder, and in the next helper
     * ServiceLocator becomes the Apil one. Swapping them mixes up the two builders.
     */
    public static void setServiceFactory(CoreApiProvider instance, ApiServiceFactory value) {
        instance.setApimRetrofitBuilder(value);
    }

    public static void setServiceLocator(CoreApiProvider instance, ServiceLocator value) {
        instance.setApilRetrofitBuilder(value);
    }

    /**
     * The EnvironmentsLoader becomes the instance's documents repository.
     */
    public static void setEnvironmentsLoader(CoreApiProvider instance, EnvironmentsLoader value) {
        instance.setDocumentsRepository(value);
    }

    public static void setEmergencyNumbersStore(CoreApiProvider instance, EmergencyNumbersStore value) {
        instance.setEmergencyNumbersStore(value);
    }

    /**
     * The next four helpers store lifecycle trackers under other names. The dispatcher becomes the
     * activity lifecycle listener, the sync replicator manager and the foreground tracker become
     * background detectors, and the activity tracker becomes the topmost activity detector.
     */
    public static void setCallbackDispatcher(CoreApiProvider instance, CallbackDispatcher value) {
        instance.setActivityLifecycleListener(value);
    }

    public static void setSyncReplicatorManager(CoreApiProvider instance, SyncReplicatorManager value) {
        instance.setCouchbaseAppBackgroundDetector(value);
    }

    public static void setForegroundTracker(CoreApiProvider instance, ForegroundTracker value) {
        instance.setAppBackgroundDetector(value);
    }

    public static void setActivityHolder(CoreApiProvider instance, ActivityTracker value) {
        instance.setTopmostActivityDetector(value);
    }

    public static void setMoshi(CoreApiProvider instance, Moshi value) {
        instance.setMoshi(value);
    }

    /**
     * Providers are stored as given, without calling get(): this one as the Couchbase wrapper, the
     * raw one below as the RxJava error handler.
     */
    public static void setServiceProvider(CoreApiProvider instance, Provider<?> value) {
        instance.setCouchbaseWrapper(value);
    }

    @SuppressWarnings("unchecked")
    public static void setRepositoryProvider(CoreApiProvider instance, Provider value) {
        instance.setRxJavaErrorHandler(value);
    }
}
