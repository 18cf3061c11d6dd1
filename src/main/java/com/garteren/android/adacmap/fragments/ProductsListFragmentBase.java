/*
 * Shared loading and display logic for product list screens. Subclasses supply getProducts and
 * must set a ProductsAdapterBase on the ListView with id ProductView. onStart restores
 * transactions first if needed, loadProductDetails waits out a running products request, and
 * displayProductDetails hands the product array to the adapter. The IAP callbacks run the display
 * again.
 */
package com.garteren.android.adacmap.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.adapter.ProductsAdapterBase;
import com.garteren.android.adacmap.iap.IAPFragment;
import com.garteren.android.adacmap.iap.Product;
import com.garteren.android.adacmap.iap.ProductsManager;

public abstract class ProductsListFragmentBase extends IAPFragment {

	protected abstract Product[] getProducts();
	
	/**
	 * Hides the overlay in every case. A null array hides the list, and shows a data access error
	 * only when products never loaded. With loaded data a null array shows no message, and the
	 * adapter still receives null.
	 */
	private void displayProductDetails() {
		Product[] products = getProducts();
		findViewById(R.id.LoadingView).setVisibility(View.GONE);
		
		if (products == null) {
			// invalid product id or products not loaded
			Log.i("IAB", "--- ProductsListFragmentBase.displayProductDetails: products == null");
			findViewById(R.id.ProductView).setVisibility(View.GONE);
			ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
			if (!productsManager.productsLoaded()) {
				// request for products data not successful
				ProductsManager.showDataAccessError(getActivity());
			}
		} else {
			findViewById(R.id.ProductView).setVisibility(View.VISIBLE);
		}
		ListView list = (ListView)findViewById(R.id.ProductView);
		ProductsAdapterBase adapter = (ProductsAdapterBase)list.getAdapter();
		adapter.refresh(products);
	}
	
	/**
	 * Shows the overlay and waits for productsUpdated while a products request is running;
	 * otherwise it displays at once.
	 */
	private void loadProductDetails() {
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		Log.i("IAB", "--- ProductsListFragmentBase.loadProductDetails: " + productsManager.productsRequestRunning());
		if (productsManager.productsRequestRunning()) {
			// show loading view and wait for productsUpdated() callback
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
		} else {
			// get product details
			displayProductDetails();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		// If transactions are not restored yet, the restore starts here and transactionsRestored
		// continues with loadProductDetails.
		if (productsManager.transactionsRestored()) {
			loadProductDetails();
		} else {
			findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
			System.out.println("----- restoring transactions");
			// restore transactions first, transactionsRestored() continues
			productsManager.startUpdatePurchasesRequest(true);
		}
	}
	
	/**
	 * Taps on products that are no longer purchasable do nothing. The bundle sets no
	 * SELECT_AFTER_PURCHASE, so ProductFragment reads false for it.
	 */
	protected void subProductClicked(AdapterView<?> parent, View view,
			int position, long id) {
		Product product = (Product)parent.getAdapter().getItem(position);
		if (product.getPurchasable()) {
			BaseFragment f = new ProductFragment();
			Bundle b = new Bundle();
			b.putString("com.garteren.android.adacmap.PRODUCT_ID", product.getProductId());
			f.setArguments(b);
			startFragment(f, "ProductFragment");
		}
	}	
	
	@Override
	public void productsUpdated() {
		super.productsUpdated();
		
		displayProductDetails();
	}

	@Override
	public void productStateChanged(String productId, boolean purchased) {
		super.productStateChanged(productId, purchased);
		
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		// Skipped while a products request is running, because productsUpdated redraws when it
		// ends.
		if (!productsManager.productsRequestRunning()) {
			displayProductDetails();
		}
	}

	@Override
	public void billingConnectionFailed() {
		super.billingConnectionFailed();
		
		findViewById(R.id.LoadingView).setVisibility(View.GONE);
		
		ProductsManager.showMarketUnavailableError(getActivity());
	}

	@Override
	public void transactionsRestored(boolean success) {
		Log.i("IAB", "--- ProductsListFragmentBase.transactionsRestored: " + success);
		super.transactionsRestored(success);
		
		loadProductDetails();
	}
	
}
