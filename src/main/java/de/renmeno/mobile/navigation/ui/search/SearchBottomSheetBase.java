/*
 * Injects the SearchResultDrawerFragment bottom sheet from Hilt's fragment component. Both
 * onAttach overloads call initContext(), which builds a context wrapper once, and then inject().
 * inject() reaches the component through generatedComponent() and the FragmentComponentManager
 * created on first use. getContext() and onGetLayoutInflater() return wrapped contexts, so code
 * using them resolves through this fragment's component. The injected flag and the null check on
 * contextWrapper let each step run only once, although attach arrives through two overloads.
 */
package de.renmeno.mobile.navigation.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import fragmentinjection.SearchResultDrawerFragment_GeneratedInjector;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.PoiBottomSheetFragment;

public abstract class SearchBottomSheetBase extends PoiBottomSheetFragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Built once by initContext() from the first attached context and kept for the rest of the
   * fragment's life.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stores FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext() returns
   * the wrapper even while super.getContext() is null.
   */
  private boolean fallbackEnabled;

  private boolean injected = false;

  /**
   * detailLevel goes to PoiBottomSheetFragment unchanged. No listener is registered here, because
   * injection runs from onAttach instead.
   */
  SearchBottomSheetBase(int detailLevel) {
    super(detailLevel);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper that already belongs to another activity means the instance outlived its host;
    // checkState then throws IllegalStateException rather than keep the stale context.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // androidx's Fragment.onAttach(Context) also calls the Activity overload when a host activity
    // exists, so injection may already have happened and this call is a no-op.
    inject();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the call, so a thrown exception leads to no second attempt. The cast
   * fails unless this instance is a SearchResultDrawerFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchResultDrawerFragment_GeneratedInjector) generatedComponent()).injectSearchResultDrawerFragment(((SearchResultDrawerFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without an attached context the wrapper is only handed out when the fallback is enabled.
    if (super.getContext() == null && !fallbackEnabled) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inherited inflater is cloned, not changed, and only views inflated through the clone get
    // the wrapper tied to this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
