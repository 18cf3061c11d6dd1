package app.injection;

import androidx.lifecycle.w0_2;

import base.Dispatcher;

/**
 * Static setters writing injected fields on ScopedBindingFragment; those fields must be visible
 * from this package.
 */
public abstract class ServiceMembersInjector {

    public static void injectChildFragmentInjector(ScopedBindingFragment instance, Dispatcher childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    public static void injectViewModelFactory(ScopedBindingFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
