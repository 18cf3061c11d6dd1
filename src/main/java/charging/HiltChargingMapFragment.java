/*
 * Base layer for ChargingMapFragment that joins it to a Hilt fragment component. Each attach
 * builds a component-aware context wrapper once, then injects the fragment through
 * ChargingMapFragmentInjector at most once per instance. A component manager, created lazily under
 * double-checked locking, backs generatedComponent(). getContext, onGetLayoutInflater and the
 * default view model factory all go through this fragment, so what it inflates or creates is tied
 * to its component.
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

public abstract class HiltChargingMapFragment extends fragments.LayoutFragment implements di.core.GeneratedComponentHolder {
    /**
     * Null until componentManager() first runs; volatile so the unlocked null check sees a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper componentContext;
    /**
     * Set together with the wrapper and never refreshed; when true, getContext returns the wrapper
     * even while detached.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Not reset on detach, so re-attaching the same instance never injects twice.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The wrapper survives re-attaching, so a second attach must come from the same activity.
        di.core.StateChecks.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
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

    HiltChargingMapFragment(int layoutId) {
        super(layoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = di.flags.ContextFixFlags.isGetContextFixDisabled(super.getContext());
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

    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the manager is still null; the inner check stops two
        // threads from creating two managers.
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
            ((ChargingMapFragmentInjector) generatedComponent()).injectChargingMapFragment((ChargingMapFragment) Casts.unsafeCast(this));
        }
    }
}
