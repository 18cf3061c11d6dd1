/*
 * Makes a map sheet fragment injectable: each onAttach wraps the host context once, then injects
 * the fragment once through a component manager created lazily under a lock. getContext and
 * onGetLayoutInflater hand out wrappers bound to this fragment, and the default view model factory
 * goes through Hilt's fragment factory.
 */
package app.camping2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.navigation.ui.PoiMapSheetFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends PoiMapSheetFragment implements dagger.hilt.internal.GeneratedComponentManager {

	// Guards the lazy creation of the component manager.
	private final Object componentLock = new Object();
	private boolean contextAvailable;
	private ContextWrapper componentContext;
	private boolean injected = false;

	/**
	 * Volatile so the unlocked null check in componentManager sees a fully built manager written
	 * by another thread.
	 */
	private volatile FragmentComponentManager componentManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		final ContextWrapper c = componentContext;
		// Rejects a second attach to a different activity: the wrapper built on the first attach
		// is kept, so a new host would leave it tied to the old one.
		Preconditions.checkState(
				c == null || FragmentComponentManager.findActivity(c) == activity,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
		ensureComponentContext();
		inject();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		inject();
	}

	HiltFragment(int contentLayoutId, kotlin.reflect.KClass settingsTarget) {
		super(contentLayoutId, settingsTarget);
	}

	private void ensureComponentContext() {
		if (componentContext == null) {
			// Built only once, while componentContext is null; later attaches reuse it, which is
			// why onAttach(Activity) checks that the activity is unchanged.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// The second check inside the lock stops two threads from both creating a manager.
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected void inject() {
		if (!injected) {
			// Set before injecting so a repeat attach, or the other onAttach overload, does not
			// inject a second time.
			injected = true;

			((FragmentInjector) generatedComponent()).inject((CampingBottomSheetFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// While detached the base context is null; null is returned unless the flag read in
		// ensureComponentContext set contextAvailable.
		if (super.getContext() == null && !contextAvailable) {
			return null;
		}

		ensureComponentContext();

		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}
}
