/*
 * Gives fragments empty defaults for all four IAPProvider callbacks, so a subclass overrides only
 * the billing events it needs.
 */
package com.garteren.android.adacmap.iap;

import com.garteren.android.adacmap.fragments.BaseFragment;

public abstract class IAPFragment extends BaseFragment implements IAPProvider {
	@Override
	public void productsUpdated() {
	}

	@Override
	public void transactionsRestored(boolean firstStart) {
	}

	@Override
	public void productStateChanged(String productId, boolean isOwned) {
	}

	@Override
	public void billingConnectionFailed() {
	}
}
