package de.renmeno.mobile.navigation.ui.faq;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import e.b_2;
import app.faq.FaqScreenCallback;
import ui.BasePermissionActivity;

/**
 * Unlike the other bases, injection here calls showFaq on the FaqScreenCallback returned by g().
 */
public abstract class FaqActivityHiltBase extends BasePermissionActivity implements le.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  FaqActivityHiltBase(int layoutResId) {
    super(layoutResId);
    // The listener must exist before the context is attached, so it is added in the constructor.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   *
   * @return The component manager.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Only the first caller through the lock creates the manager; later callers return the
          // stored one.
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // showFaq runs at most once per instance because the flag is set before it.
      injected = true;
      ((FaqScreenCallback) g()).showFaq((FaqActivity) le.e_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return componentManager().g();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return je.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
