/*
 * Hooks a bottom sheet fragment into a Hilt FragmentComponentManager so that it is injected when
 * attached. Either onAttach overload first wraps the host context once, then calls inject, which
 * casts the generated component to FragmentInjector and injects this instance as a
 * PoiDetailFragment at most once. The component manager is built lazily under a lock and shared
 * through generatedComponent. getContext and onGetLayoutInflater hand out the wrapped context
 * instead of the raw one.
 */
package app.navigation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

public abstract class InjectableBottomSheetFragment extends BottomSheetFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that the unlocked first null check in getComponentManager sees a manager already
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContext;
    private final Object lock;
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    InjectableBottomSheetFragment(int layout) {
        super(layout);
        lock = new Object();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // True on the first attach, when no wrapper exists yet, or when the wrapper's activity is
        // this same activity; any other activity fails checkState.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity ? true : false;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Uses super.getContext() because the overridden getContext calls back into this
            // method and would recurse.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            Object monitor = this.lock;
            synchronized(monitor) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // When super has no context and the flag read in ensureContextWrapper is false, returns
        // null instead of the wrapper built earlier.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if(!this.injected) {
            // Set before injecting, so a second attach through either overload skips injection.
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).injectPoiDetailFragment(((PoiDetailFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
