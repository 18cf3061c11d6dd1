/*
 * Adds dependency injection for NavigationActivity to BaseActivity. Construction only registers a
 * context-available listener, and that listener later calls inject(). inject() casts the component
 * from a lazily created ActivityComponentManager to NavigationActivityComponent and injects this
 * activity once. generatedComponent() uses the same manager, and the default ViewModel factory is
 * wrapped by Hilt's activity factory around the superclass factory.
 */
package de.renmeno.mobile.navigation.ui.navigation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseActivity;

public abstract class NavigationBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes repeated inject() calls harmless: only the first one reaches the component.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it, and injection expects the
   * subclass to be NavigationActivity.
   */
  NavigationBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    initInjectionListener();
  }

  private void initInjectionListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a reentrant call during injection returns without injecting
      // twice.
      injected = true;
      ((navigationinjection.NavigationActivityComponent) generatedComponent())
          .injectNavigationActivity((NavigationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

  /**
   * Lazy, double-checked creation using a private lock object. Every caller gets the same manager
   * instance for this activity.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

}
