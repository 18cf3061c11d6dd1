/*
 * Shows the sub-categories of one POI category as a list with checkboxes; the parent id and the
 * title come from the fragment arguments. A tap anywhere on a row flips that row's checkbox. The
 * adapter is refreshed after product updates, after product state changes, and on the first return
 * to the foreground after the fragment went to the background. The adapter also receives its own
 * onDestroyView call.
 */
package com.garteren.android.adacmap.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.adapter.POICategoriesAdapterBase;
import com.garteren.android.adacmap.adapter.POISubCategoriesAdapter;

public class SinglePOICategoryFragment extends POISelectionFragment {

	/**
	 * Set in onEnterBackground and cleared in onEnterForeground, so each background and foreground
	 * cycle causes at most one refresh.
	 */
	private boolean mNeedRefreshOnResume = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.poicategory_list, container, false);
		mView = view;
		
		Bundle b = getArguments();
		String parent_id = b.getString("com.garteren.android.adacmap.PARENTID");
		String title = b.getString("com.garteren.android.adacmap.TITLE");
		
		setTitle(title);
		
		POISubCategoriesAdapter adapter = new POISubCategoriesAdapter(getActivity(), this, this, parent_id);
		
		ListView lv=(ListView)findViewById(R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View item_view, int position,
					long id) {
				// Flipping the checkbox here makes a tap on the whole row act like a tap on the
				// checkbox itself.
				CheckBox cb = item_view.findViewById(R.id.checkbox);
				cb.setChecked(!cb.isChecked());
			}
		});
		
        return view;
	}

	
	@Override
	public void onEnterForeground() {
		super.onEnterForeground();
		
		if (mNeedRefreshOnResume) {
			mNeedRefreshOnResume = false;
			ListView list = (ListView)findViewById(R.id.list);
			POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)list.getAdapter();
			adapter.refresh(true);
		}
	}
	
	@Override
	public void onEnterBackground() {
		mNeedRefreshOnResume = true;
		super.onEnterBackground();
	}

	@Override
	public void onDestroyView() {
		// The adapter gets its onDestroyView call before the base class handles the view's
		// destruction.
		ListView list = (ListView)findViewById(R.id.list);
		POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)list.getAdapter();
		adapter.onDestroyView();
		
		super.onDestroyView();
	}
	
	@Override
	public void productsUpdated() {
		super.productsUpdated();
		
		ListView list = (ListView)findViewById(R.id.list);
		POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)list.getAdapter();
		// The list is refreshed on each products update, so rows reflect newly loaded product
		// data.
		adapter.refresh(true);
	}

	@Override
	public void productStateChanged(String productId, boolean purchased) {
		super.productStateChanged(productId, purchased);
		
		ListView list = (ListView)findViewById(R.id.list);
		POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)list.getAdapter();
		// The list is refreshed on every state change, whichever product it concerns.
		adapter.refresh(true);
	}

}
