/*
 * Extends BaseApplication rather than any activity: it owns a Hilt ApplicationComponentManager
 * whose supplier builds AppComponent around an ApplicationContextModule for this instance, and
 * onCreate injects the NavigationApplication through that component before BaseApplication's own
 * onCreate runs.
 */
package app.di3;

import app.resources.BaseApplication;
import de.renmeno.mobile.navigation.NavigationApplication;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

// Base application that injects its members before it is created
public abstract class BaseActivity extends BaseApplication implements GeneratedComponentManager {
    private boolean injected = false;
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponent.builder()
                    .contextModule(new ApplicationContextModule(BaseActivity.this))
                    .build();
        }
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject runs, so a second call is a no-op and a failed inject
            // is not retried; both casts throw ClassCastException if the component or the
            // application has another type.
            injected = true;
            ((NavigationApplicationInjector)generatedComponent())
                    .inject((NavigationApplication)Contexts.getApplication(this));
        }
    }


    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
