/*
 * Static helpers that assign a child-fragment DispatchingAndroidInjector and a
 * ViewModelProvider.Factory directly to fields of an InjectedFragment, one field per call, with no
 * checks on the values.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public abstract class FragmentMembersInjector {

    public static void injectChildFragmentInjector(InjectedFragment instance, DispatchingAndroidInjector childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    public static void injectViewModelFactory(InjectedFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
