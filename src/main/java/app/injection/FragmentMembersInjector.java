package app.injection;

import androidx.lifecycle.w0_2;

import base.Dispatcher;

/**
 * Static setters for InjectedFragment fields; those fields must be visible from this package.
 */
public abstract class FragmentMembersInjector {

    public static void injectChildFragmentInjector(InjectedFragment instance, Dispatcher childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    public static void injectViewModelFactory(InjectedFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
