/*
 * Top-level product list screen. It feeds ProductsManager's top-level products into the shared
 * list logic of ProductsListFragmentBase and decides what a tap on a row opens.
 */
package com.garteren.android.adacmap.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.adapter.ProductsAdapter;
import com.garteren.android.adacmap.iap.Product;
import com.garteren.android.adacmap.iap.ProductsManager;

public class ProductsListFragment extends ProductsListFragmentBase {

	@Override
	protected Product[] getProducts() {
		ProductsManager productsManager = ProductsManager.getSharedProductsManager(getActivity());
		return productsManager.getTopLevelProducts();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.products_fragment, container, false);
		setTitle("Extras");
		findViewById(R.id.ProductView).setVisibility(View.GONE);
		findViewById(R.id.LoadingView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// consume touches so they don't reach the views below
			}
		});
		
		ListView list = (ListView)findViewById(R.id.ProductView);
		// The adapter starts with no content; the base class fills it through refresh once
		// products are available.
		ProductsAdapter adapter = new ProductsAdapter(getActivity(), null);
		list.setAdapter(adapter);
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProductsAdapter adapter = (ProductsAdapter)parent.getAdapter();
				// With exactly one product in the adapter, a tap goes straight to
				// subProductClicked, which opens ProductFragment only for purchasable products.
				// With several, it opens a SubProductsListFragment for the tapped product and
				// passes its id and title under the keys that fragment reads.
				if (adapter.getContent().length == 1) {
					subProductClicked(parent, view, position, id);
				} else {
					Product product = (Product)parent.getAdapter().getItem(position);
					String product_id = product.getProductId();
					String title = product.getTitle();
					BaseFragment f = new SubProductsListFragment();
					Bundle b = new Bundle();
					b.putString("com.garteren.android.adacmap.PARENTID", product_id);
					b.putString("com.garteren.android.adacmap.TITLE", title);
					f.setArguments(b);
					startFragment(f, "SubProductsListFragment");
				}
			}
		};
		list.setOnItemClickListener(listener);
		
		return mView;
	}

}
