package app.injection;

import androidx.lifecycle.w0_2;

import base.Dispatcher;

/**
 * Static setters for InjectedActivity fields; those fields must be visible from this package.
 */
public abstract class ActivityMembersInjector {

    public static void injectSupportInjector(InjectedActivity instance, Dispatcher supportInjector) {
        instance.supportInjector = supportInjector;
    }

    public static void injectViewModelFactory(InjectedActivity instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
