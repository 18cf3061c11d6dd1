/*
 * Lets POI selection screens ask for a login or show a product; the login screen runs in a host
 * dialog for a result, and a stored handler is called back only on success.
 */
package com.garteren.android.adacmap.fragments;

import android.os.Bundle;

import com.garteren.android.adacmap.LoginActivator;
import com.garteren.android.adacmap.ProductActivator;
import com.garteren.android.adacmap.dialogfragments.FragmentHostDialogFragment;
import com.garteren.android.adacmap.iap.IAPFragment;
import com.garteren.android.adacmap.util.MembershipUtil;

public class POISelectionFragment extends IAPFragment implements LoginActivator, ProductActivator {
	
	private MembershipUtil.LoginHandler mCurrentLoginHandler = null;
	
	@Override
	public void onFragmentResult(int requestCode, int result) {
		if (mCurrentLoginHandler != null) {
			MembershipUtil.LoginHandler loginHandler = mCurrentLoginHandler;
			// The handler is cleared before the result is checked, so each login attempt calls it
			// at most once, and a cancelled login drops it.
			mCurrentLoginHandler = null;
			
			// Only a successful login (request code 10, result OK) triggers the handler
			if (requestCode != 10 || result != -1)
				return;
			
			// Reached only for request code 10 with result -1; a result of 0 returns above without
			// calling it.
			loginHandler.success();
		}
	}
	
	@Override
	public void showLoginScreen(MembershipUtil.LoginHandler loginHandler) {
		mCurrentLoginHandler = loginHandler;
		
		LoginContainerFragment fragment = new LoginContainerFragment();
		// Code 10 is the request code onFragmentResult checks for; the host dialog itself is
		// started with 0.
		fragment.setRequestCode(10);
		fragment.setStartForResult(true);
		
		FragmentHostDialogFragment hostFragment = new FragmentHostDialogFragment(fragment);
		startDialogFragmentForResult(hostFragment, "FragmentHostDialogFragment", 0);
	}
	
	@Override
	public void showProductScreen(String identifier) {
		ProductFragment fragment = new ProductFragment();
		Bundle args = new Bundle();
		args.putString("com.garteren.android.adacmap.PRODUCT_ID", identifier);
		args.putBoolean("com.garteren.android.adacmap.SELECT_AFTER_PURCHASE", true);
		fragment.setArguments(args);
		startFragment(fragment, "ProductFragment");
	}
}
