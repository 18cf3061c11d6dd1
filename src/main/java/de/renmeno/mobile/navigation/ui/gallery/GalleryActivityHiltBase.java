package de.renmeno.mobile.navigation.ui.gallery;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import e.b_2;
import galleryinjection.GalleryActivityInjector;

/**
 * Extends AppCompatActivity directly, so its constructor passes no layout id.
 */
public abstract class GalleryActivityHiltBase extends AppCompatActivity implements le.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Plain field, read and written only in inject(); once true it never resets.
   */
  private boolean injected = false;

  GalleryActivityHiltBase() {
    super();
    // Added during construction so injection happens when the context becomes available.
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
          // Runs under componentLock after a second null check, so one manager exists per
          // activity.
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
      injected = true;
      ((GalleryActivityInjector) g()).injectGalleryActivity((GalleryActivity) le.e_2.a(this));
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
