/*
 * Base fragment that hands a Hilt fragment component to its subclass. The component manager is
 * built lazily; the first onAttach wraps the host context and injects the fragment, as an
 * OtherSettingsFragment, through FragmentInjector. getContext and onGetLayoutInflater then return
 * the wrapped context, and getDefaultViewModelProviderFactory goes through Hilt's fragment
 * factory.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.BaseFragment;

public abstract class HiltFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    HiltFragmentBase(int layoutResourceId) {
        super(layoutResourceId);
    }

    /**
     * Written once under componentLock; volatile so the unlocked first check in
     * getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Double-checked locking: the second null check stops two threads that both saw null from
     * creating two managers.
     */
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

    /**
     * Override point, called from getComponentManager only while no manager is stored.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Set before inject runs, so repeated onAttach calls inject once and a failed injection is not
     * retried.
     */
    private boolean injected = false;
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // Requires this object to be an OtherSettingsFragment; any other subclass fails at
            // this cast.
            injector.inject((OtherSettingsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private ContextWrapper contextWrapper;

    /**
     * Hilt flag value captured when the wrapper is made; when true, getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    private boolean wasCreatedWithParent;

    /**
     * Builds the wrapper only once, from whatever context the fragment has at that moment, and
     * records the flag at the same time.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            wasCreatedWithParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A first attach always passes because the wrapper is null; a later attach fails the check
        // unless the wrapper's activity is this same activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.injectIfNeeded();
    }

    /**
     * Example: before attach with the flag false, super is null and null is returned; once
     * attached, the Hilt wrapper is returned instead of the raw context.
     */
    @Override
    public Context getContext() {
        // Not attached yet: report no context
        if (super.getContext() == null && !wasCreatedWithParent) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's getFragmentFactory and returns the factory Hilt
        // builds from it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a Hilt wrapper of this fragment, so inflated views get that
        // wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
