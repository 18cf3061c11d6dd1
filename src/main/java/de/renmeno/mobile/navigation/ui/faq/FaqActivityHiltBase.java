/*
 * Connects FaqActivity to its Hilt component on top of BasePermissionActivity. A listener
 * registered in the constructor runs inject() when the context is available. inject() lazily gets
 * the component through componentManager() and hands this activity to it. The injected flag limits
 * that call to once per instance, and view models use Hilt's activity factory wrapped around the
 * superclass default.
 */
package de.renmeno.mobile.navigation.ui.faq;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.faq.FaqScreenCallback;
import ui.BasePermissionActivity;

/**
 * Unlike the other bases, injection here calls showFaq on the FaqScreenCallback returned by generatedComponent().
 */
public abstract class FaqActivityHiltBase extends BasePermissionActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped before showFaq runs, so showFaq is reached at most once per instance, whether or not
   * it completes.
   */
  private boolean injected = false;

  FaqActivityHiltBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * The callback fires once the activity has a context, which for androidx activities is early in
   * onCreate. Any field set through showFaq is not set before then.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   *
   * @return The component manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Only the first caller, or callers racing with it, reach the synchronized block. The inner
      // check keeps creation to one manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for this activity.
   *
   * @return The component manager.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * The cast of this to FaqActivity holds only when the instance is that subclass. The cast of the
   * component to FaqScreenCallback fails with ClassCastException if the component does not
   * implement it.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FaqScreenCallback) generatedComponent()).showFaq((FaqActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
