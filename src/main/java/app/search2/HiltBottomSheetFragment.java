/*
 * Base for a bottom sheet fragment that injects itself through a Hilt component. Each onAttach
 * overload first builds a context wrapper around the host context and then calls inject, which
 * casts the generated component to FragmentInjector and hands it this fragment. That component
 * comes from a FragmentComponentManager, which is created lazily and reached through
 * generatedComponent. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory hand
 * out the wrapper, an inflater cloned over a wrapper, or Hilt's fragment factory instead of the
 * plain platform objects.
 */
package app.search2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBottomSheetFragment extends BottomSheetFragment
        implements GeneratedComponentManager {
  /**
   * Volatile, so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Read once in initContext from the host context; when false, getContext returns null once the
   * base context is gone.
   */
  private boolean disableGetContextFix;

  /**
   * Keeps repeated attaches from injecting a second time.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet, or when the stored wrapper still
    // resolves to this activity; otherwise it throws IllegalStateException.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * Package-private, so only subclasses in this package can extend it; the layout id goes straight
   * to BottomSheetFragment.
   */
  HiltBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    // Only the first call builds the wrapper and reads the flag; later calls keep both, which is
    // what the activity check in onAttach compares against.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The second null test under the lock stops two threads that both saw null from each
      // creating a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Overridable factory hook, called by getComponentManager only while no manager is stored.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // With no base context and the fix active (the flag is false), this returns null; with the fix
    // disabled, it falls through and returns the stored wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform default factory in Hilt's fragment factory, so view models requested
    // through this fragment go through Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not retried on a later attach; the cast to
      // SearchBottomSheetFragment throws ClassCastException for any other concrete class.
      injected = true;
      ((FragmentInjector) generatedComponent())
          .injectSearchBottomSheetFragment((SearchBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a component-aware wrapper, so views inflated by this fragment get
    // that wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
