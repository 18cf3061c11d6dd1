/*
 * Static helpers that write a DispatchingAndroidInjector and a ViewModelProvider.Factory straight
 * into the fields of an InjectedActivity; each call sets one field, with no checks on the value.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public abstract class ActivityMembersInjector {

    public static void injectSupportInjector(InjectedActivity instance, DispatchingAndroidInjector supportInjector) {
        instance.supportInjector = supportInjector;
    }

    public static void injectViewModelFactory(InjectedActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
