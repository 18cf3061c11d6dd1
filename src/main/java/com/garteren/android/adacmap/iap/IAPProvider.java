package com.garteren.android.adacmap.iap;

public interface IAPProvider {
	/**
	 * Called when the products request to the products server has finished,
	 * successfully or not.
	 */
	public void productsUpdated();

	/**
	 * Called when the set of purchased products has been restored from the
	 * Google Play service.
	 * @param restored  Whether the transactions were restored.
	 */
	public void transactionsRestored(boolean restored);

	/**
	 * Called when the purchase state of an in-app product changes.
	 * @param productId  The id of the product.
	 * @param isOwned  Whether the product is now owned.
	 */
	public void productStateChanged(String productId, boolean isOwned);

	/**
	 * Called when the connection to the Google Play service cannot be established
	 * or a billing request fails.
	 */
	public void billingConnectionFailed();
}
