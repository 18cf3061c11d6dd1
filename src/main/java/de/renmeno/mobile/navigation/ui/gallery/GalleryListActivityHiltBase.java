package de.renmeno.mobile.navigation.ui.gallery;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.compose.BaseComposeWithToolbarActivity;
import e.b_2;
import galleryinjection.GalleryListActivityInjector;

/**
 * Adds injection of GalleryListActivity to the compose toolbar base through a context-available
 * listener.
 */
public abstract class GalleryListActivityHiltBase extends BaseComposeWithToolbarActivity implements le.c_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  GalleryListActivityHiltBase() {
    super();
    // Must follow super() and precede attachment so the listener catches the context.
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
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // Fast path: once the volatile field is set, no lock is taken.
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
   * Creates a new component manager for this activity.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set ahead of injection; a second call, or a retry after an exception, does nothing.
      injected = true;
      ((GalleryListActivityInjector) g()).injectGalleryListActivity((GalleryListActivity) le.e_2.a(this));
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
