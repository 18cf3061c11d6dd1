/*
 * Adds dependency injection to MissingPermissionActivity, which extends OnboardingBaseActivity.
 * Construction registers a context-available listener, and that listener calls inject(). inject()
 * casts the component, obtained through the lazily created ActivityComponentManager, to
 * MissingPermissionActivityInjector and calls injectMissingPermissionActivity with this activity,
 * at most once. generatedComponent() shares the manager, and ViewModels are created through Hilt's
 * factory.
 */
package de.renmeno.mobile.navigation.ui.permissions;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import permissions.MissingPermissionActivityInjector;

public abstract class MissingPermissionBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Volatile for double-checked locking, so readers outside the lock never see a half-built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes injection happen once per activity instance, however often inject() is called.
   */
  private boolean injected = false;

  MissingPermissionBaseActivity(int layoutResID) {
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
   * The outer check skips locking once the manager exists. The inner check keeps racing threads
   * from creating a second manager.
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting. A subclass other than MissingPermissionActivity would fail at the
      // cast.
      injected = true;
      ((MissingPermissionActivityInjector) generatedComponent()).injectMissingPermissionActivity(
          ((MissingPermissionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(
              this)));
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
