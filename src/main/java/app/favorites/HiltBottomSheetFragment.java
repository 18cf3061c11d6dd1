/*
 * Hilt base for BottomSheetFragment screens. On either attach it builds a context wrapper once,
 * then createAdapter injects this fragment as an AddressFavoritesFragment through the
 * FragmentComponentInjectable cast of the generated component. The component manager is created
 * lazily under componentLock and is shared by generatedComponent, while getContext, the layout
 * inflater and the ViewModel factory all route through Hilt wrappers.
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

public abstract class HiltBottomSheetFragment extends BottomSheetFragment implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Held only while componentManager is first assigned.
     */
    private final Object componentLock = new Object();

    /**
     * Volatile publication for the lock-free fast path of getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Created once by initBaseContext and returned by getContext from then on.
     */
    private ContextWrapper baseContext;

    /**
     * Hilt's FragmentGetContextFix flag, read when the wrapper is made; when false, getContext
     * yields null whenever the host context is null.
     */
    private boolean contextReady;

    /**
     * Prevents a second injection when onAttach runs again.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        // Rejects a re-attach to another activity, since injected objects are bound to the first
        // host; passes when no wrapper exists yet.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initBaseContext();
        // Despite its name, createAdapter performs the one-time member injection.
        createAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initBaseContext();
        createAdapter();
    }

    HiltBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initBaseContext() {
        if (baseContext == null) {
            // Only the first host context is wrapped; the null check keeps the wrapper stable
            // across later calls.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Checks once without the lock and once with it, so concurrent callers share one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null before attach, and after the host context goes away unless contextReady is
        // true.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initBaseContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void createAdapter() {
        if (injected) {
            return;
        }
        // Marked before the injector call, so a throwing injection is not attempted again.
        injected = true;
        // Injects this fragment once through the generated component.
        ((FragmentComponentInjectable) generatedComponent()).injectFragment(
                (AddressFavoritesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a Hilt wrapper around the inflater's context, so inflated views can
        // resolve fragment-scoped dependencies.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
