package app.platform;

import android.app.Application;

import inject.e_2;
import inject.h_2;

import location.ServiceProvider;

public abstract class AppServiceProvider implements e_2<ServiceProvider> {
    /**
     * Asks the selector for this application's ServiceProvider and returns it through h_2.e.
     */
    public static ServiceProvider createViewModel(PlayServicesSelector selector, Application application) {
        return h_2.e(selector.createServiceProvider(application));
    }
}
