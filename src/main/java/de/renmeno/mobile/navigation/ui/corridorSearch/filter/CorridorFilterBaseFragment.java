/*
 * Sets up dependency injection for CorridorFilterFragment. Either onAttach overload builds a
 * fragment-bound ContextWrapper once and then calls inject(). inject() casts the component of a
 * lazily created FragmentComponentManager to CorridorFilterFragmentVisitor and injects the
 * fragment at most once. getContext() and onGetLayoutInflater() hand out wrapped contexts so
 * lookups and inflated views see this fragment's component, and the view-model factory draws from
 * it as well.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.corridor.CorridorFilterFragmentVisitor;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ui.BaseFragment;

public abstract class CorridorFilterBaseFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Created on the first attach and then kept: ensureContext() only builds it while it is null.
   */
  private ContextWrapper componentContext;
  /**
   * Holds the FragmentGetContextFix flag read at attach. While it is false, getContext() returns
   * null whenever the base context is null, including before the first attach.
   */
  private boolean contextIsHilt;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails with the message below if a wrapper already exists from a different activity, for
    // example when a retained fragment is attached to a new activity instance.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    // Later attaches reach inject() again, but the injected flag turns those calls into no-ops.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // Same order as the Activity overload: wrap the context, then inject.
    inject();
  }

  CorridorFilterBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    if (componentContext == null) {
      // Reads super.getContext() on purpose. Calling the overridden getContext() here would
      // re-enter ensureContext() while componentContext is still null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextIsHilt = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking with a volatile field, so one FragmentComponentManager is built even
    // if first calls race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      // The flag is set first. The following cast requires this fragment to be a
      // CorridorFilterFragment at runtime.
      injected = true;
      ((CorridorFilterFragmentVisitor) generatedComponent()).injectFragment((CorridorFilterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null. With the flag false this returns null;
    // with it true it returns the wrapper cached at attach.
    if (super.getContext() == null && !contextIsHilt) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are resolved from the fragment component, and others from the superclass
    // factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Clones the inflater with a wrapper bound to this fragment, so views inflated through it see
    // the fragment's component context rather than the plain host context.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }
}
