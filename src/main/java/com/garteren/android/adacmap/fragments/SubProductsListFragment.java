/*
 * Lists one parent product, whose id and title come from the arguments, through a
 * SubProductsAdapter. Loading, error display and refresh come from ProductsListFragmentBase.
 */
package com.garteren.android.adacmap.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.adapter.SubProductsAdapter;
import com.garteren.android.adacmap.iap.Product;
import com.garteren.android.adacmap.iap.ProductsManager;

public class SubProductsListFragment extends ProductsListFragmentBase {
	
	private String mParentId;
	
	@Override
	protected Product[] getProducts() {
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		Product product = productsManager.getProduct(mParentId);
		if (product == null)
			return null;
		else
			return new Product[] { product };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.products_fragment, container, false);
		
		Bundle b = getArguments();
		mParentId = b.getString("com.garteren.android.adacmap.PARENTID");
		String title = b.getString("com.garteren.android.adacmap.TITLE");
		
		setTitle(title);
		findViewById(R.id.ProductView).setVisibility(View.GONE);
		findViewById(R.id.LoadingView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// consume touches so they don't reach the views below
			}
		});
		
		ListView list = (ListView)findViewById(R.id.ProductView);
		SubProductsAdapter adapter = new SubProductsAdapter(getActivity(), null);
		list.setAdapter(adapter);
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every tap goes to subProductClicked, which opens ProductFragment only for
				// purchasable products.
				subProductClicked(parent, view, position, id);
			}
		};
		list.setOnItemClickListener(listener);
		
		return mView;
	}

}
