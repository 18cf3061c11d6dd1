/*
 * Base fragment that hooks Hilt injection into attachment. Each onAttach variant wraps the host
 * context once, then calls inject. inject casts the lazily built component to FragmentInjectable
 * and fills this fragment as an OnboardingIntroFragment. getContext and onGetLayoutInflater hand
 * out Hilt context wrappers, so lookups and inflated views reach the fragment's component. The
 * injected flag limits injection to a single run across repeated attaches.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import ui.BaseFragment;

/**
 * Extension of Fragment for Fragments that have Hilt enabled.
 */
public abstract class HiltBaseFragment
  extends BaseFragment
  implements GeneratedComponentManager {

  /**
   * Built lazily by getComponentManager under double-checked locking on componentLock; volatile so
   * a manager published by one thread is seen fully built by others.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private ContextWrapper baseContext;
  /**
   * Read from Hilt's flag when baseContext is first built; while false, getContext returns null
   * whenever the fragment has no host context.
   */
  private boolean disableContextFix;
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Make sure this is not attached with two different contexts to the same fragment.
    boolean sameContextWrapperInstance =
      baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity;
    // While baseContext is unset the check passes; afterwards a new activity must resolve to the
    // one wrapped earlier, or checkState throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(
      sameContextWrapperInstance,
      "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained."
    );

    initBaseContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initBaseContext();
    inject();
  }

  HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initBaseContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager. Subclasses can override this to provide custom component
   * managers.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment if necessary.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a later attach skips injection even if injectFragment threw
      // midway.
      injected = true;
      FragmentInjectable fragmentInjectable = (FragmentInjectable) generatedComponent();
      // Works only when the concrete fragment is an OnboardingIntroFragment; the explicit cast
      // throws ClassCastException for any other subclass.
      fragmentInjectable.injectFragment((OnboardingIntroFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix active, a detached fragment reports null; with it disabled, the wrapper cached
    // at an earlier attach is still returned.
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    initBaseContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
}
