/*
 * Wires dependency injection into FCDPermissionActivity, which builds on OnboardingBaseActivity.
 * The constructor adds a context-available listener that triggers inject(). inject() takes the
 * component from componentManager(), which builds the ActivityComponentManager lazily and only
 * once. It casts that component to FcdPermissionActivityInjector and injects this activity into
 * it. generatedComponent() shares that manager, and ViewModels come from Hilt's factory wrapped
 * around the inherited one.
 */
package de.renmeno.mobile.navigation.ui.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.onboarding2.FcdPermissionActivityInjector;

public abstract class FCDPermissionBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Volatile field for double-checked locking, so an unlocked read never observes a partly built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  FCDPermissionBaseActivity(int layoutResID) {
    super(layoutResID);
    initInjectionListener();
  }

  private void initInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * When two threads race, the synchronized block plus the second null test leaves exactly one
   * manager stored.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected, so a subclass can supply a different manager. It is called only from inside the
   * lock in componentManager().
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Flipped first so later listener or subclass calls skip injection. The cast requires this
      // object to be an FCDPermissionActivity at runtime.
      injected = true;
      ((FcdPermissionActivityInjector) generatedComponent()).inject(
          ((FCDPermissionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
