package de.renmeno.mobile.navigation.ui.camping.filter;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.feature.CampsiteFeatureInjector;
import mellevan.MelleVanActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class CampsiteFeatureSelectionBaseActivity extends MelleVanActivity implements le.c_2 {

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  CampsiteFeatureSelectionBaseActivity(int contentLayoutId, boolean featureSelection,
      boolean poiTypeSelection) {
    super(contentLayoutId, featureSelection, poiTypeSelection);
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CampsiteFeatureInjector) g()).inject((CampsiteFeatureSelectionActivity) le.e_2.a(this));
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
}
