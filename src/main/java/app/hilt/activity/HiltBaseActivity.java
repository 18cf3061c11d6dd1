/*
 * Base activity that ties Hilt injection to the activity lifecycle. The constructor registers a
 * listener so that inject, which subclasses implement, runs once a context is available. A lazily
 * created ActivityComponentManager supplies the generated component. The default view model
 * factory is Hilt's activity factory wrapped around the superclass factory.
 */
package app.hilt.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.onboarding3.OnboardingBaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity
  extends OnboardingBaseActivity
  implements GeneratedComponentManager {

  /**
   * Created at most once, by double-checked locking on componentLock; volatile so other threads
   * see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registered during construction so the listener is already in place when the activity
    // receives its context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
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
   * Overridable hook, called at most once and only while componentLock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected abstract void inject();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
