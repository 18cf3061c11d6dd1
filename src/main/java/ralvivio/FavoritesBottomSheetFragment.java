/*
 * Bottom sheet base that injects itself once through a Hilt-generated component. On attach it
 * wraps the host context, checking through component2.Preconditions that a second attach targets
 * the same activity. It then casts the component to FavoritesFragmentInjector and passes itself
 * in. A lazily created FragmentComponentManager supplies the component. getContext, the layout
 * inflater and the default ViewModel factory all hand out wrapped versions tied to that component.
 */
package ralvivio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment;

import component2.Preconditions;
import component2.Casts;

/**
 * Injection base for a bottom sheet. The concrete subclass must be a RalviVioDrawerFragment,
 * or the cast in inject fails.
 */
public abstract class FavoritesBottomSheetFragment extends BottomSheetFragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so the lock-free first check in getComponentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Read from the host context once in initContext; while false, getContext returns null after the
   * base context is gone.
   */
  private boolean disableGetContextFix;

  /**
   * Makes inject a no-op after the first attach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // This local checkState passes the message through String.format, and it throws
    // IllegalStateException only when a stored wrapper resolves to a different activity.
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
   * Package-private constructor, so subclasses must live in this package; the layout id is
   * forwarded to BottomSheetFragment unchanged.
   */
  FavoritesBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    // The wrapper and flag are built only on the first call; later attaches reuse them.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Re-testing under the lock ensures that concurrent first callers create only one manager.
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
   * Subclasses may override this to supply a different manager; it is reached only while none is
   * stored.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // No base context plus an active fix (the flag is false) gives null; if the fix is disabled,
    // the earlier wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Layers Hilt's fragment factory over the platform default, so view models obtained here are
    // created through Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so an injection that throws is not attempted
      // again on re-attach.
      injected = true;
      ((FavoritesFragmentInjector) generatedComponent())
          .injectRalviVioDrawerFragment((RalviVioDrawerFragment) Casts.cast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater is cloned over a fragment-bound wrapper, so inflated views carry that
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
