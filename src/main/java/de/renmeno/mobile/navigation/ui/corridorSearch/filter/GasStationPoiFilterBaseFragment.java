/*
 * Sets up dependency injection for GasStationPoiFilterFragment, built on CorridorPoiFilterFragment
 * and constructed with an ActionSheetPresenter. Each onAttach overload creates a fragment-bound
 * ContextWrapper once, then calls inject(). inject() casts the component of a lazily built
 * FragmentComponentManager to GasStationFilterVisitor and injects the fragment at most once.
 * getContext(), onGetLayoutInflater() and the default view-model factory all route through this
 * wrapper and component.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.actionsheet2.ActionSheetPresenter;
import app.corridor.GasStationFilterVisitor;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class GasStationPoiFilterBaseFragment extends CorridorPoiFilterFragment implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Assigned once under componentManagerLock. It is volatile so the unsynchronized check in
     * componentManager() reads a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Built on the first attach and never replaced, because ensureContext() acts only while it is
     * null.
     */
    private ContextWrapper componentContext;
    /**
     * Stores the FragmentGetContextFix flag read at attach. It stays false until then, so
     * getContext() returns null before the first attach.
     */
    private boolean contextIsHilt;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with the given message when an existing wrapper belongs to a different activity
        // than the one now attaching, as happens when a retained fragment is reattached.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // Repeated attaches call inject() again, but the injected flag makes those calls return
        // immediately.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Mirrors the Activity overload: wrap the context first, then inject.
        inject();
    }

    GasStationPoiFilterBaseFragment(ActionSheetPresenter presenter) {
        // The presenter is passed unchanged to the parent constructor; this class does not store
        // it.
        super(presenter);
    }

    private void ensureContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() because the overridden getContext() calls ensureContext()
            // and would recurse while the wrapper is still null.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsHilt = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the inner null test inside the lock stops racing first callers
        // from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // An early return replaces the nested if; behaviour is the same, with injection at most
        // once.
        if (this.injected) {
            return;
        }
        // The flag is set before injecting. The cast of this that follows requires the runtime
        // type GasStationPoiFilterFragment.
        this.injected = true;
        ((GasStationFilterVisitor) generatedComponent()).injectFragment((GasStationPoiFilterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null. If the flag is false this returns
        // null; if it is true it returns the wrapper kept from attach.
        if (super.getContext() == null && !this.contextIsHilt) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models come from the fragment component, and
        // others from the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a context wrapper bound to this fragment, so views inflated
        // with it resolve through the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
