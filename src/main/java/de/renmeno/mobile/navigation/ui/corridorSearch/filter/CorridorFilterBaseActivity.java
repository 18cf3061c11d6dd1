package de.renmeno.mobile.navigation.ui.corridorSearch.filter;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.corridor.CorridorFilterActivityVisitor;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ui.BaseActivity;

public abstract class CorridorFilterBaseActivity extends BaseActivity implements le.c_2 {

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  CorridorFilterBaseActivity(int contentLayoutId) {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CorridorFilterActivityVisitor) g()).injectActivity((CorridorFilterActivity) le.e_2.a(this));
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
