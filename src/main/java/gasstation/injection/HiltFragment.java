/*
 * Base for a map sheet fragment that wires itself into a Hilt component when attached. On attach
 * it wraps the host context once, then gets the component from a lazily built
 * FragmentComponentManager and injects itself through ActivityInjector. getContext and
 * onGetLayoutInflater hand out the wrapped context. Runtime instances must be GasStationListSheet,
 * because inject casts to that type.
 */
package gasstation.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.navigation.ui.PoiMapSheetFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends PoiMapSheetFragment implements GeneratedComponentManager<Object> {

    /**
     * Created once by initContext and reused afterwards; once set, it also marks that a host
     * context was already attached.
     */
    private ContextWrapper baseContext;
    private boolean contextChecked;
    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so repeated onAttach calls inject only once.
     */
    private boolean injected = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        // A second attach to a different activity fails here with IllegalStateException, because
        // the cached wrapper and the injected fields still belong to the first activity.
        Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * Package-private, so only classes in gasstation.injection can extend this fragment.
     */
    HiltFragment(int layoutId, kotlin.reflect.KClass<?> settingsTarget) {
        super(layoutId, settingsTarget);
    }

    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // getContext reads this flag to decide whether to keep returning the wrapper after the
            // host context is gone.
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
            ((ActivityInjector) generatedComponent()).injectActivity((GasStationListSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context, this returns null when the flag is false, and returns the existing
        // wrapper when it is true.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory, so view models that Hilt does not handle
        // still go through the superclass factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the context returned by FragmentComponentManager.createContextWrapper, leaving the superclass inflater
        // itself unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
