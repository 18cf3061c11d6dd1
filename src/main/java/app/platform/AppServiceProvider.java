package app.platform;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import location.ServiceProvider;

public abstract class AppServiceProvider implements Factory<ServiceProvider> {
    /**
     * Asks the selector for this application's ServiceProvider and returns it through Preconditions.checkNotNullFromProvides.
     */
    public static ServiceProvider createServiceProvider(PlayServicesSelector selector, Application application) {
        return Preconditions.checkNotNullFromProvides(selector.createServiceProvider(application));
    }
}
