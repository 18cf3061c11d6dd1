package de.renmeno.mobile.navigation.ui.gasstation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.navigation.ui.DeeplinkBottomSheetFragment;
import dagger.hilt.android.internal.managers.f_2;
import gasstation.injection.GasStationInjector;

/**
 * Unlike the activity bases, no listener is registered; injection is driven from onAttach.
 */
public abstract class GasStationFragmentHiltBase extends DeeplinkBottomSheetFragment implements le.c_2 {
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  GasStationFragmentHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeContext() {
    // Both fields are computed together only once; later calls reuse the first wrapped context.
    if (baseContext == null) {
      baseContext = f_2.b(super.getContext(), this);
      parentIsHiltFragment = ge.a_2.a(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GasStationInjector) g()).inject((GasStationDetailBottomSheet) le.e_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return componentManager().g();
  }

  // Returns the wrapped context, or null while not attached unless the flag is set.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !parentIsHiltFragment) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return je.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater so it uses a context wrapped for this fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    // super.onAttach goes first so super.getContext() is non-null when initializeContext reads it.
    super.onAttach(activity);
    // Passes on first attach, while baseContext is still null, or when f_2.d(baseContext) is this
    // same activity.
    le.d_2.c(
        baseContext == null || f_2.d(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    // Both onAttach overloads can run for one attachment; the null check and the injected flag
    // keep each step to a single run.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final f_2 componentManager() {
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
   * Creates a new component manager for this fragment.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  /**
   * Null until the first initializeContext; never cleared in this class.
   */
  private ContextWrapper baseContext;

  private boolean parentIsHiltFragment;
}
