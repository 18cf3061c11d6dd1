/*
 * Shows a stack of fragments inside a dialog. The root fragment given to the constructor is pushed
 * onto the child fragment manager's back stack when the dialog is built, and the Back key pops
 * that stack until only the root is left. The back-stack maintainer created in onAttach dismisses
 * the dialog once the stack is empty, and it sends title changes to the top bar. In-app purchase
 * callbacks are passed on to whichever fragment is on top.
 */
package com.garteren.android.adacmap.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.activity.ADACMapsContext;
import com.garteren.android.adacmap.fragments.BaseFragment;
import com.garteren.android.adacmap.iap.IAPProvider;
import com.garteren.android.adacmap.util.AndroidUtil;
import com.garteren.android.adacmap.util.FragmentBackStackMaintainer;

public class FragmentHostDialogFragment extends BaseDialogFragment implements IAPProvider {
	
	public interface Delegate {
		public void onDetach(FragmentHostDialogFragment hostFragment);
	}
	
	/**
	 * Set once in the constructor and committed into the dialog container by onCreateDialog; the
	 * root also holds a reference back to this host.
	 */
	private BaseFragment mRootFragment;
	private Delegate mDelegate;
	/**
	 * Created in onAttach, so the IAP forwarding methods and getTopBackstackFragment need the
	 * fragment to have been attached first.
	 */
	private FragmentBackStackMaintainer mFragmentBackstackMaintainer;
	
	public FragmentHostDialogFragment(BaseFragment rootFragment) {
		mRootFragment = rootFragment;
		mRootFragment.setHostFragment(this);
	}
	
	public Delegate getDelegate() {
		return mDelegate;
	}
	
	public void setDelegate(Delegate delegate) {
		mDelegate = delegate;
	}
	
	/**
	 * Called through the maintainer's title delegate; if onCreateView has not yet produced a view,
	 * the title is dropped rather than kept for later.
	 */
	public void setActionBarCustomTitle(CharSequence title){
		// If view isn't created yet don't set anything
		if(getView() == null)
			return;
		
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.FragmentTopBar);
		TextView actionbarTitleView = (TextView) topBar.findViewById(R.id.ActionBarTitle);
		actionbarTitleView.setText(title);
		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.host_dialogfragment, container, false);
		
		// The button is looked up and given its listener on every device; on phones it is only
		// hidden with GONE.
		ImageButton closeButton = (ImageButton)mView.findViewById(R.id.CloseButton);
		// The close button is only shown on tablets
		if (!AndroidUtil.isTablet(getActivity()))
			closeButton.setVisibility(View.GONE);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return mView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		final FragmentManager fragmentManager = getChildFragmentManager();
		// Uses the child fragment manager, so only fragments pushed inside this dialog count; the
		// cast requires the hosting activity to be an ADACMapsContext.
		mFragmentBackstackMaintainer = new FragmentBackStackMaintainer(fragmentManager, (ADACMapsContext)getActivity(), null, true);
		mFragmentBackstackMaintainer.setOnBackStackChangedListener(new FragmentBackStackMaintainer.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Zero entries means even the root entry has been popped, for example by
				// clearFragmentBackStack, and the dialog closes.
				if (fragmentManager.getBackStackEntryCount() == 0) {
					dismiss();
				}
			}
		});
		mFragmentBackstackMaintainer.setActionBarTitleDelegate(new FragmentBackStackMaintainer.ActionBarTitleDelegate() {
			@Override
			public void setActionBarTitle(CharSequence title) {
				setActionBarCustomTitle(title);
			}
		});
	}
	
	@Override
	public void onDetach() {
		if (mDelegate != null) {
			mDelegate.onDetach(this);
		}
		
		super.onDetach();
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction t = fragmentManager.beginTransaction();
		// Tells the root which container it lives in, then places it under the tag and back-stack
		// name "RootFragment", so the count is 1 while only the root is shown.
		mRootFragment.setHostViewId(R.id.DialogFragmentContainer);
		t.replace(R.id.DialogFragmentContainer, mRootFragment, "RootFragment");
		t.addToBackStack("RootFragment");
		t.commit();
		
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				FragmentManager fm = getChildFragmentManager();
				// With the root plus one pushed fragment the count is 2, so Back pops back to the
				// root; with only the root left the count is 1 and the default dialog Back
				// handling runs.
				if (fm.getBackStackEntryCount() > 1) {
					fm.popBackStack();
				} else {
					super.onBackPressed();
				}
			}
		};
	}
	
	public void clearFragmentBackStack() {
		FragmentManager fm = getChildFragmentManager();
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry including the root, leaving
		// zero entries.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void onFragmentResult(int requestCode, int result) {
		setRequestCode(requestCode);
		setResult(result);
		
		// Any non-zero result closes the host: -1 finishes it, while 0 only records the code and
		// result and keeps it open.
		if (result != 0) {
			finish();
		}
	}
	
	public Fragment getTopBackstackFragment() {
		return mFragmentBackstackMaintainer.getTopBackstackFragment();
		
	}
		
	@Override
	public void productsUpdated() {
		// Only the top fragment receives the callback; fragments lower in the stack are skipped,
		// and a top fragment that is not an IAPProvider gets nothing.
		Fragment topFragment = mFragmentBackstackMaintainer.getTopBackstackFragment();
		Log.i("IAB", "--- FragmentHostDialogFragment.productsUpdated: " + topFragment.getClass().getName());
		if (topFragment instanceof IAPProvider) {
			((IAPProvider)topFragment).productsUpdated();
		}
	}
	
	@Override
	public void productStateChanged(String identifier, boolean restore) {
		Fragment topFragment = mFragmentBackstackMaintainer.getTopBackstackFragment();
		Log.i("IAB", "--- FragmentHostDialogFragment.productStateChanged: " + topFragment.getClass().getName());
		if (topFragment instanceof IAPProvider) {
			((IAPProvider)topFragment).productStateChanged(identifier, restore);
		}
	}
	
	@Override
	public void billingConnectionFailed() {
		Fragment topFragment = mFragmentBackstackMaintainer.getTopBackstackFragment();
		Log.i("IAB", "--- FragmentHostDialogFragment.billingConnectionFailed: " + topFragment.getClass().getName());
		if (topFragment instanceof IAPProvider) {
			((IAPProvider)topFragment).billingConnectionFailed();
		}
	}
	
	@Override
	public void transactionsRestored(boolean IncludesPurchases) {
		Fragment topFragment = mFragmentBackstackMaintainer.getTopBackstackFragment();
		Log.i("IAB", "--- FragmentHostDialogFragment.transactionsRestored: " + topFragment.getClass().getName());
		if (topFragment instanceof IAPProvider) {
			((IAPProvider)topFragment).transactionsRestored(IncludesPurchases);
		}
	}
}
