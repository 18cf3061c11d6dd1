/*
 * Static helpers that assign a child-fragment DispatchingAndroidInjector and a
 * ViewModelProvider.Factory directly to fields of a ScopedBindingFragment, one field per call,
 * with no checks on the values.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public abstract class ServiceMembersInjector {

    public static void injectChildFragmentInjector(ScopedBindingFragment instance, DispatchingAndroidInjector childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    public static void injectViewModelFactory(ScopedBindingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
