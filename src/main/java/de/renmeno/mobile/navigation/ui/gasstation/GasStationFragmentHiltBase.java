/*
 * Wires GasStationDetailBottomSheet, a DeeplinkBottomSheetFragment, into Hilt. There is no context
 * listener. Both onAttach overloads call initializeContext(), which wraps the host context once
 * with FragmentComponentManager, and then inject(), which passes this fragment to
 * GasStationInjector through a lazily created FragmentComponentManager. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater around a fragment-bound wrapper. The
 * injected flag limits injection to once.
 */
package de.renmeno.mobile.navigation.ui.gasstation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.navigation.ui.DeeplinkBottomSheetFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import gasstation.injection.GasStationInjector;

public abstract class GasStationFragmentHiltBase extends DeeplinkBottomSheetFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Needed because androidx Fragment.onAttach(Context) itself calls the deprecated
   * onAttach(Activity) when there is a host activity. So one attach reaches inject() twice, and
   * the second call returns at once.
   */
  private boolean injected = false;

  GasStationFragmentHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Runs its body only while baseContext is null. The wrapper and the flag are therefore fixed by
   * the first context seen and are not rebuilt on later attaches.
   */
  private void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentIsHiltFragment = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GasStationInjector) generatedComponent()).inject((GasStationDetailBottomSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Returns the wrapped context, or null while not attached unless the flag is set.
  @Override
  public Context getContext() {
    // Example: before attach, super.getContext() is null, so with the flag false the method
    // returns null. After attach it returns the wrapper. With the flag true, a wrapper built
    // earlier keeps being returned even after super.getContext() goes null.
    if (super.getContext() == null && !parentIsHiltFragment) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater so it uses a context wrapped for this fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    // super.onAttach must run first so super.getContext() is non-null when initializeContext wraps
    // it.
    super.onAttach(activity);
    // Passes on first attach, while baseContext is still null, or when FragmentComponentManager.findActivity(baseContext) is this
    // same activity.
    dagger.hilt.internal.Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // initializeContext precedes inject() so the component manager can rely on the wrapped context
    // when it builds the component.
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This overload has no different-context check; only the Activity overload above performs it.
    initializeContext();
    inject();
  }

  /**
   * Returns the component manager, creating it on first use under a lock.
   */
  public final FragmentComponentManager componentManager() {
    // Same double-checked pattern as for activities, but it builds a FragmentComponentManager tied
    // to this fragment. The second null check under componentLock keeps creation to once.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The host context wrapped for this fragment. Created lazily by initializeContext and never
   * cleared, so onAttach(Activity) compares it against later attaches.
   */
  private ContextWrapper baseContext;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, read once in initializeContext.
   * getContext uses it to decide whether to return null when the fragment has no context.
   */
  private boolean parentIsHiltFragment;
}
