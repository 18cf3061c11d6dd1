/*
 * Base activity that supplies its own dependency-injection component. A component manager is
 * created lazily once under double-checked locking. A context-available listener then injects the
 * activity a single time through MainActivityInjector, and ViewModel creation goes through Hilt's
 * activity factory. Subclasses pass their layout id up through the constructor.
 */
package de.renmeno.mobile.navigation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.di3.MainActivityInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import ui.BasePermissionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class NavigationBaseActivity extends BasePermissionActivity implements GeneratedComponentManager {

    private final Object componentManagerLock = new Object();
    /**
     * Volatile, so a manager written under the lock is seen fully constructed by threads that skip
     * the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    NavigationBaseActivity(int layoutId) {
        super(layoutId);
        // Registered in the constructor so the listener is already in place when the context
        // becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag turns repeat calls into no-ops. The cast to MainActivity throws
        // ClassCastException at runtime for any other subclass.
        if (!injected) {
            injected = true;
            MainActivityInjector injector = ((MainActivityInjector) generatedComponent());
            injector.inject((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the manager is created only once
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }
}
