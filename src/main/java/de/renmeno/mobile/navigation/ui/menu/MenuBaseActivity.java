/*
 * Injects dependencies into MenuActivity on top of BaseActivity. The constructor registers a
 * listener that runs inject() once the activity's context becomes available. inject() takes the
 * component from a lazily built ActivityComponentManager and passes this activity to
 * injectMenuActivity. The same manager backs generatedComponent(), and the default ViewModel
 * factory is routed through Hilt.
 */
package de.renmeno.mobile.navigation.ui.menu;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseActivity;

public abstract class MenuBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Built on first use by componentManager(). It is volatile so a thread that skips the lock still
   * sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to at most one injection, even if the listener or a subclass calls it again.
   */
  private boolean injected = false;

  MenuBaseActivity(int contentLayoutId) {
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
      // The flag is set before injecting. The cast assumes the runtime object is a MenuActivity,
      // so any other subclass fails at this point.
      injected = true;
      ((app.menu.MenuActivityComponent) generatedComponent()).injectMenuActivity(
          (MenuActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
   * The first null test avoids locking once the manager exists. The second test, inside the lock,
   * stops two threads from each creating one.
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
