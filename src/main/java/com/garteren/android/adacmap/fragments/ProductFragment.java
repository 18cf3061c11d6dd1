/*
 * Shows one in-app product, whose id comes from the fragment arguments, and lets the user buy it.
 * The screen closes itself once the product's category reports that it is no longer purchasable.
 * onStart either starts restoring transactions or calls loadProductDetails, which waits while a
 * products request is running and otherwise calls displayProductDetails to fill the views. The IAP
 * callbacks productsUpdated, productStateChanged and transactionsRestored re-enter that path, and
 * billingConnectionFailed resets it. Two flags hold the purchase state: mPurchasePending marks a
 * tap that arrived during a products request and is replayed later, and mPurchaseInProgress keeps
 * the loading overlay up while startPurchaseRequest runs.
 */
package com.garteren.android.adacmap.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteren.android.adacmap.ADACPOICategoryBase;
import com.garteren.android.adacmap.GlobalResources;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.iap.IAPFragment;
import com.garteren.android.adacmap.iap.Product;
import com.garteren.android.adacmap.iap.ProductsManager;

import java.util.Locale;

public class ProductFragment extends IAPFragment {
	
	/**
	 * Argument key; when it is true, checkForPurchase stores the bought category as selected in
	 * the default shared preferences.
	 */
	public static final String SELECT_AFTER_PURCHASE = "com.garteren.android.adacmap.SELECT_AFTER_PURCHASE";
	
	/**
	 * Read from the arguments in onCreateView and used for every ProductsManager lookup in this
	 * fragment.
	 */
	private String mProductId;
	/**
	 * After performPurchase at most one of these two flags is true; either one blocks a second
	 * purchase tap.
	 */
	private boolean mPurchasePending = false;
	private boolean mPurchaseInProgress = false;
	private boolean mSelectAfterPurchase;
	
	/**
	 * Returns early while a purchase is waiting or running, so repeated taps start only one
	 * request. While products are still loading it only marks the purchase pending, and
	 * displayProductDetails calls this method again once the data has arrived.
	 */
	private void performPurchase() {
		if (mPurchasePending || mPurchaseInProgress)
			return;
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		mPurchasePending = true;
		mPurchaseInProgress = false;
		if (productsManager.productsRequestRunning()) {
			// cannot purchase while products request is running
			// wait for productsUpdated() to perform purchase asynchronously
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
		} else {
			// Pending is cleared before in-progress is set, so the next displayProductDetails
			// keeps the overlay visible instead of replaying the purchase.
			mPurchasePending = false;
			mPurchaseInProgress = true;
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
			productsManager.startPurchaseRequest(mProductId);
		}
	}
	
	/**
	 * Looks up the product and either shows an error state or fills the views. It then settles the
	 * purchase flags: it replays a deferred purchase, keeps the overlay for a running one, or
	 * hides the overlay.
	 */
	private void displayProductDetails() {
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		Product product = productsManager.getProduct(mProductId);
		if (product == null) {
			// invalid product id or products not loaded
			findViewById(R.id.ProductView).setVisibility(View.GONE);
			// A deferred purchase cannot go on without product data, so it is dropped here and not
			// retried.
			mPurchasePending = false;
			if (mPurchaseInProgress) {
				findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.LoadingView).setVisibility(View.GONE);
				// If products are loaded but the id is unknown, an unavailable error is shown; if
				// products never loaded, a data access error is shown instead.
				if (productsManager.productsLoaded()) {
					// invalid product id
					ProductsManager.showProductUnavailableError(getActivity());
				} else {
					// request for products data not successful
					ProductsManager.showDataAccessError(getActivity());
				}
			}
			return;
		}
		findViewById(R.id.ProductView).setVisibility(View.VISIBLE);
		
		ADACPOICategoryBase poiCategory = product.getPOICategory();
		Product[] subProducts = product.getSubProducts();
		
		ImageView icon = (ImageView)findViewById(R.id.icon);
		TextView title = (TextView)findViewById(R.id.title);
		TextView description = (TextView)findViewById(R.id.description);
		Button purchase_button = (Button)findViewById(R.id.purchaseButton);
		ViewGroup subproducts_container = (ViewGroup)findViewById(R.id.subproducts_container);
		TextView footer = (TextView)findViewById(R.id.footer);

		icon.setImageDrawable(getResources().getDrawable(poiCategory.getIconId()));
		title.setText(product.getTitle());
		final double price = product.getPrice();
		// Locale.GERMANY gives a comma as the decimal separator, so a price of 4.5 shows as "4,50
		// €".
		purchase_button.setText(String.format(Locale.GERMANY, "%.2f €", price));
		// The listener is set again on every call and replaces the previous one.
		purchase_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performPurchase();
			}
		});
		
		if (subProducts == null) {
			description.setText(product.getDescription());
			
			subproducts_container.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
		} else {
			subproducts_container.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
			
			// This method runs again after each products update or state change, and without
			// clearing the container the sub-product rows would pile up.
			subproducts_container.removeAllViews();
			description.setText("Dieses Paket beinhaltet folgende Infoarten:");
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			for (Product subproduct : subProducts) {
				ViewGroup product_view = (ViewGroup)inflater.inflate(R.layout.subproduct, null);
				TextView subproduct_title = (TextView)product_view.findViewById(R.id.subproduct_title);
				subproduct_title.setText("- " + subproduct.getTitle());
				TextView subproduct_price = (TextView)product_view.findViewById(R.id.subproduct_price);
				// Sub-products that are no longer purchasable still show their price, with a
				// "gekauft" suffix.
				if (subproduct.getPurchasable())
					subproduct_price.setText(String.format(Locale.GERMANY, "%.2f €", subproduct.getPrice()));
				else
					subproduct_price.setText(String.format(Locale.GERMANY, "%.2f € (gekauft)", subproduct.getPrice()));
				subproducts_container.addView(product_view);
			}
			
			// The package price is compared with the sum of the still purchasable sub-products.
			// With price 5.00 and sum 6.50 the footer shows a saving of 1,50 €. With price 5.00
			// and sum 4.00 it says that buying the rest separately is 1,00 € cheaper. Only exact
			// double equality leaves the footer empty.
			double sum_values = product.getPurchasableSubProductSum();
			if (price < sum_values) {
				footer.setText(String.format(Locale.GERMANY, "Sie sparen %.2f € gegenüber dem Einzelkauf.", sum_values - price));
			} else if (price > sum_values) {
				footer.setText(String.format(Locale.GERMANY, "Der Einzelkauf der übrigen Infoarten wäre %.2f € günstiger für Sie.", price - sum_values));
			} else {
				footer.setText("");
			}
		}
		
		// Pending must be cleared before the call, because performPurchase returns early while the
		// flag is set.
		if (mPurchasePending) {
			// purchase could not be performed while products request running
			mPurchasePending = false;
			performPurchase();
		} else if (mPurchaseInProgress) {
			// purchase request is running -> keep loading view visible
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
		} else {
			// remove loading view
			findViewById(R.id.LoadingView).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the overlay and waits for productsUpdated while a products request is running;
	 * otherwise it displays the details at once.
	 */
	private void loadProductDetails() {
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		if (productsManager.productsRequestRunning()) {
			// show loading view and wait for productsUpdated() callback
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
		} else {
			// get product details
			displayProductDetails();
		}
	}
	
	/**
	 * Treats a category that is no longer purchasable as bought, then ends the screen with
	 * RESULT_OK and returns true. It returns false when the product or the category is null, or
	 * when the category can still be bought, so callers then redraw the details.
	 */
	private boolean checkForPurchase() {
		Log.i("IAB", "--- checkForPurchase(0)");
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		Product product = productsManager.getProduct(mProductId);
		if (product != null) {
			Log.i("IAB", "--- checkForPurchase(1): " + product.toString());
			ADACPOICategoryBase category = product.getPOICategory();
			if (category != null) {
				Log.i("IAB", "--- checkForPurchase(2): " + category.toString());
				if (!category.getPurchasable()) {
					// product purchased
					Log.i("IAB", "--- checkForPurchase(3)");
					
					// activate category
					if (mSelectAfterPurchase) {
						Log.i("IAB", "--- checkForPurchase(4)");
						GlobalResources resources = GlobalResources.getGlobalResources();
						// The selection is saved unless membership use is restricted and the
						// category is restricted as well.
						if (!resources.getMembershipUtil().isUseRestricted() || !category.getRestricted()) {
							SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
							category.saveSelected(true, edit);
							edit.apply();
						}
					}
					setResult(Activity.RESULT_OK);
					
					finish();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * getArguments must not be null here, or reading the product id throws. The product view stays
	 * hidden until product data is displayed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.product_fragment, container, false);
		
		Bundle b = getArguments();
		mProductId = b.getString("com.garteren.android.adacmap.PRODUCT_ID");
		mSelectAfterPurchase = b.getBoolean(SELECT_AFTER_PURCHASE, false);
		
		findViewById(R.id.ProductView).setVisibility(View.GONE);
		// The empty listener makes the overlay consume touches while loading.
		findViewById(R.id.LoadingView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// consume touches so they don't reach the views below
			}
		});
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		// If transactions are not yet restored, the restore runs first and the
		// transactionsRestored callback then calls loadProductDetails.
		if (productsManager.transactionsRestored()) {
			loadProductDetails();
		} else {
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
			Log.i("IAB", "----- restoring transactions");
			// restore transactions first, transactionsRestored() continues
			productsManager.startUpdatePurchasesRequest(true);
		}
	}

	@Override
	public void onStop() {
		// Both flags are cleared, so a restarted fragment neither replays a stale purchase nor
		// keeps the overlay for it.
		mPurchasePending = false;
		mPurchaseInProgress = false;
		super.onStop();
	}

	@Override
	public void productsUpdated() {
		super.productsUpdated();
		
		// checkForPurchase runs first, so a completed purchase closes the screen instead of
		// redrawing it.
		if (!checkForPurchase())
			displayProductDetails();
	}

	@Override
	public void productStateChanged(String productId, boolean purchased) {
		Log.i("IAB", "--- productStateChanged");
		super.productStateChanged(productId, purchased);
		
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		// Skipped while a products request is running, because productsUpdated will redraw when it
		// finishes.
		if (!productsManager.productsRequestRunning()) {
			if (!checkForPurchase())
				displayProductDetails();
		}
	}

	@Override
	public void billingConnectionFailed() {
		super.billingConnectionFailed();
		
		// Both flags and the overlay are reset, so a later tap can start a new purchase.
		mPurchasePending = false;
		mPurchaseInProgress = false;
		findViewById(R.id.LoadingView).setVisibility(View.GONE);
		
		ProductsManager.showMarketUnavailableError(getActivity());
	}

	@Override
	public void transactionsRestored(boolean success) {
		super.transactionsRestored(success);
		
		loadProductDetails();
	}
	
}
