package gasstation.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.w0_2;

import app.navigation.ui.PoiMapSheetFragment;

import dagger.hilt.android.internal.managers.f_2;
import component2.c_2;
import component2.d_2;

/**
 * Base fragment that creates its component lazily and injects into itself once, on the first
 * attach.
 */
public abstract class HiltFragment extends PoiMapSheetFragment implements c_2 {

    private ContextWrapper baseContext;
    private boolean contextChecked;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        // Re-attaching is allowed only to the same activity; a different activity fails this
        // check.
        d_2.c(baseContext == null || f_2.d(baseContext) == activity,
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

    HiltFragment(int layoutId, qt.d_2 settingsTarget) {
        super(layoutId, settingsTarget);
    }

    /**
     * The wrapper is built only once, so later attaches keep the first one.
     */
    private void initContext() {
        if (baseContext == null) {
            baseContext = f_2.b(super.getContext(), this);
            contextChecked = ge.a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        // Double-checked locking: the volatile field makes the published manager visible to other
        // threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void inject() {
        // Both onAttach overloads call this, and the flag is set before injecting, so injection
        // runs once.
        if (!injected) {
            injected = true;
            ((ActivityInjector) g()).injectActivity((GasStationListSheet) le.e_2.a(this));
        }
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    @Override
    public Context getContext() {
        // Returns null while the superclass has no context and the flag set in initContext is
        // false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public w0_2.b_2 getDefaultViewModelProviderFactory() {
        return je.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the context returned by f_2.c, leaving the superclass inflater
        // itself unchanged.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

}
