/*
 * Adds Hilt field injection to a bottom-sheet fragment used as a RouteTabDrawerFragment. Both
 * attach callbacks wrap the host context and then inject once: the component manager is built on
 * first use, and its generated component, cast to RouteTabDrawerInjector, fills this instance's
 * fields. The wrapped context also backs getContext and the layout inflater, and the view model
 * factory comes from Hilt's fragment factory.
 */
package app.pager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

public abstract class HiltBottomSheetFragmentBase extends BottomSheetFragment implements GeneratedComponentManager<Object> {

  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;
  private final Object componentLock = new Object();
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;

  HiltBottomSheetFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is accepted only when it comes from the same activity the existing wrapper
    // was built on, because that wrapper and the injected fields are kept across attaches.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectOnce();
  }

  private void initContext() {
    if (contextWrapper == null) {
      // The null guard means the host context is wrapped only on the first call, and the fix flag
      // is read from that same context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // The manager is created at most once; the volatile field allows the unlocked first check, and
    // the check repeated under the lock prevents a second creation.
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
   * Creates the component manager. This method can be overridden to provide a custom
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // A null host context yields null here unless the fix flag disables this, in which case the
    // retained wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the fragment on its first attach.
   */
  protected void injectOnce() {
    // Marked injected before the component call, so a repeated onAttach skips injection.
    if (!injected) {
      injected = true;
      ((RouteTabDrawerInjector) generatedComponent())
          .inject(((RouteTabDrawerFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  /**
   * Clones the inflater into the Hilt context of this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned into a wrapper around this fragment so inflated views can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
