/*
 * Bottom sheet base that gives a Hilt fragment component to its subclass. The component manager is
 * made lazily; the first onAttach builds a wrapped context and injects the sheet, as a
 * CorridorSearchBottomSheet, through MapActivityInjector. Afterwards getContext and
 * onGetLayoutInflater serve that wrapper, and ViewModel creation goes through Hilt's fragment
 * factory.
 */
package galreza;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

public abstract class BaseMapBottomSheet extends BottomSheetFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    BaseMapBottomSheet(int layoutResourceId) {
        super(layoutResourceId);
    }

    /**
     * Assigned at most once inside componentLock; volatile so a thread reading it without the lock
     * never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * The outer check skips locking once a manager exists; the inner check keeps two racing
     * threads from each creating one.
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
     * Subclasses may override; reached only from getComponentManager while the field is still
     * null.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Flipped before inject runs, so later onAttach calls skip injection even if the first attempt
     * threw.
     */
    private boolean injected = false;
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            MapActivityInjector injector = (MapActivityInjector) generatedComponent();
            // The concrete subclass must be a CorridorSearchBottomSheet; any other type fails at
            // this cast.
            injector.inject((CorridorSearchBottomSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private ContextWrapper contextWrapper;

    /**
     * Captured together with the wrapper; if true, getContext still returns the wrapper after the
     * fragment loses its base context.
     */
    private boolean contextFromParent;

    /**
     * Runs its body once, using the context present at that moment to build the wrapper and read
     * the Hilt flag.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes on a first attach, when no wrapper exists yet; a repeat attach passes only when
        // the wrapper was made for this same activity.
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
     * Example: detached with the flag false gives null; attached gives the Hilt wrapper rather
     * than the plain base context.
     */
    @Override
    public Context getContext() {
        // Not attached yet: report no context
        if (super.getContext() == null && !contextFromParent) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory into Hilt's getFragmentFactory and returns Hilt's result.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Re-creates the inflater on a Hilt wrapper of this sheet, so views inflated through it
        // carry that wrapper as their context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
