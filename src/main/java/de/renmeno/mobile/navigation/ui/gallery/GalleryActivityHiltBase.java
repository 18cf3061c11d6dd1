/*
 * Wires GalleryActivity into Hilt directly on AppCompatActivity. The no-argument constructor
 * registers a listener, and when the context becomes available inject() takes the component from a
 * lazily created ActivityComponentManager and passes this activity to GalleryActivityInjector. A
 * flag limits injection to once per instance. getDefaultViewModelProviderFactory routes default
 * view model creation through Hilt's activity factory.
 */
package de.renmeno.mobile.navigation.ui.gallery;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import galleryinjection.GalleryActivityInjector;

public abstract class GalleryActivityHiltBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call, so a second dispatch or direct call does nothing, and a failed
   * injection is not repeated.
   */
  private boolean injected = false;

  GalleryActivityHiltBase() {
    super();
    registerContextListener();
  }

  /**
   * androidx ComponentActivity dispatches context-available listeners at the start of onCreate, so
   * injected fields are usable once super.onCreate returns in GalleryActivity.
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
    // Double-checked creation. The volatile field lets threads that skip the lock see a fully
    // published manager, and the inner check under componentLock stops two racing callers each
    // creating one.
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
   *
   * @return The component manager.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GalleryActivityInjector) generatedComponent()).injectGalleryActivity((GalleryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The superclass's default factory is passed to Hilt's getActivityFactory, which builds the
   * factory returned here.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
