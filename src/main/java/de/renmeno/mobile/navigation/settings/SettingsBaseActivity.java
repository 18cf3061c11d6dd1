package de.renmeno.mobile.navigation.settings;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import settings.traffic.TrafficSettingsInjector;
import ui.BasePermissionActivity;

public abstract class SettingsBaseActivity extends BasePermissionActivity implements le.c_2 {

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  SettingsBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    addInjectListener();
  }

  private void addInjectListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TrafficSettingsInjector) g()).inject((SettingsActivity) le.e_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return je.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
