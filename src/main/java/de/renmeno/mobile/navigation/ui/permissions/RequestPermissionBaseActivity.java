/*
 * Injects dependencies into RequestPermissionActivity on top of OnboardingBaseActivity. The
 * constructor only registers a listener, and injection happens when the activity's context becomes
 * available. inject() casts the component from componentManager() to
 * RequestPermissionActivityInjector and calls injectRequestPermissionActivity with this activity,
 * once. The manager is built lazily under a private lock, also backs generatedComponent(), and
 * Hilt wraps the default ViewModel factory.
 */
package de.renmeno.mobile.navigation.ui.permissions;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingBaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import permissions.RequestPermissionActivityInjector;

public abstract class RequestPermissionBaseActivity extends OnboardingBaseActivity implements GeneratedComponentManager {
  /**
   * Created on first access. Volatile makes the lock-free read in componentManager() see the
   * completed object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * After the first injection this stays true, and later calls do nothing.
   */
  private boolean injected = false;

  RequestPermissionBaseActivity(int layoutResID) {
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
   * Two null checks around a private lock give lazy, single creation without locking on later
   * calls.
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
      // Set before injecting. The runtime object must be a RequestPermissionActivity for the cast
      // below.
      injected = true;
      ((RequestPermissionActivityInjector) generatedComponent()).injectRequestPermissionActivity(
          ((RequestPermissionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(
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
