/*
 * Base layer for ChargingSelectionFragment that joins it to a Hilt fragment component. Attaching
 * builds a component-aware context wrapper once and then injects the fragment through
 * ChargingSelectionFragmentInjector at most once per instance. generatedComponent() goes through a
 * manager created lazily under double-checked locking. getContext, onGetLayoutInflater and the
 * default view model factory hand out objects tied to this fragment, so what it inflates or
 * creates resolves from its component.
 */
package charging;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import di.core.Casts;

public abstract class HiltChargingSelectionFragment extends fragments.BindingFragment implements di.core.GeneratedComponentHolder {
    private ContextWrapper componentContext;
    /**
     * Read along with the wrapper and never refreshed; when true, getContext returns the wrapper
     * even while detached.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Never reset on detach, so re-attaching the same instance does not inject twice.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The wrapper survives re-attaching, so a later attach must come from the same activity as
        // the first.
        di.core.StateChecks.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Layout id and binder pass unchanged to BindingFragment; package-private, so only classes in
     * this package can subclass it.
     */
    HiltChargingSelectionFragment(int layoutId, binding.ViewBinder binder) {
        super(layoutId, binder);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = di.flags.ContextFixFlags.isGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Lock only while still null; the second check inside stops two threads from each creating
        // a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ChargingSelectionFragmentInjector) generatedComponent()).injectChargingSelectionFragment((ChargingSelectionFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, report no context unless the fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return di.lifecycle.ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
