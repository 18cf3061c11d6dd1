/*
 * Shows three point-of-interest category lists as tabs stacked in one FrameLayout, where the
 * visible list marks the active tab. Each list and its adapter are built the first time their tab
 * is activated. The selected tab is saved to the default shared preferences on going to the
 * background and restored when the view is created. Purchase updates and returning to the
 * foreground refresh the current tab's adapter, and picking a category in the third tab opens a
 * SinglePOICategoryFragment for it.
 */
package com.garteren.android.adacmap.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garteren.android.adacmap.ADACPOICategoryBase;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.adapter.ActivePOISubCategoriesAdapter;
import com.garteren.android.adacmap.adapter.FavoritePOISubCategoriesAdapter;
import com.garteren.android.adacmap.adapter.POICategoriesAdapter;
import com.garteren.android.adacmap.adapter.POICategoriesAdapterBase;
import com.garteren.android.adacmap.widget.CheckableButton;

public class POICategoriesFragment extends POISelectionFragment {
	
	private static final int NUM_TABS = 3;
	
	private FrameLayout mTabContent;
	/**
	 * Set on going to the background, so the next onEnterForeground refreshes the visible list
	 * once.
	 */
	private boolean mNeedRefreshOnResume = false;
	
	/**
	 * Indexes 0 to 2 match the favorites, active and categories buttons set up in onCreateView; a
	 * null entry is a tab not yet shown.
	 */
	private ListView[] mTabViews = new ListView[NUM_TABS];
	private CheckableButton[] mTabButtons = new CheckableButton[NUM_TABS];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the tab layout
		mView = inflater.inflate(R.layout.poicategories_fragment, container, false);
		
		mTabContent = (FrameLayout)mView.findViewById(R.id.TabContent);
		setTitle("Themen");
		
		mTabButtons[0] = (CheckableButton)mView.findViewById(R.id.TabFavorites);
		mTabButtons[1] = (CheckableButton)mView.findViewById(R.id.TabActive);
		mTabButtons[2] = (CheckableButton)mView.findViewById(R.id.TabCategories);
		
		// Activate the tab when a button is pressed
		for (int i = 0; i < mTabButtons.length; i++) {
			// Copies the loop index into a final local because the anonymous listener may only
			// capture final variables.
			final int index = i;
			mTabButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activateTab(index);
				}
			});
		}
		
		// Restores the tab last saved, which also builds that tab's list; tabs never opened stay
		// null.
		loadSettings();
		
		return mView;
	}
	
	private void activateTab(int index) {
		// Each branch runs only the first time its tab is opened; an index outside 0 to 2 builds
		// nothing.
		if (index == 0 && mTabViews[0] == null) {
			LayoutInflater li = LayoutInflater.from(getActivity());
			mTabViews[0] = (ListView)li.inflate(R.layout.poicategory_list, null);
			
			FavoritePOISubCategoriesAdapter adapter = new FavoritePOISubCategoriesAdapter(getActivity(), this, this);
			mTabViews[0].setAdapter(adapter);
			mTabContent.addView(mTabViews[0]);
		} else if (index == 1 && mTabViews[1] == null) {
			LayoutInflater li = LayoutInflater.from(getActivity());
			mTabViews[1] = (ListView)li.inflate(R.layout.poicategory_list, null);
			ActivePOISubCategoriesAdapter adapter = new ActivePOISubCategoriesAdapter(getActivity(), this, this);
			mTabViews[1].setAdapter(adapter);
			mTabContent.addView(mTabViews[1]);
		} else if (index == 2 && mTabViews[2] == null) {
			LayoutInflater li = LayoutInflater.from(getActivity());
			mTabViews[2] = (ListView)li.inflate(R.layout.poicategory_list, null);
			POICategoriesAdapter adapter = new POICategoriesAdapter(getActivity(), this, this);
			mTabViews[2].setAdapter(adapter);
			mTabViews[2].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Items of this adapter are category objects; their id becomes PARENTID and
					// their title becomes TITLE in the pushed fragment's arguments.
					ADACPOICategoryBase category = (ADACPOICategoryBase) parent.getAdapter().getItem(position);
					String parentID = category.getId();
					String title = category.getTitle();
					
					BaseFragment fragment = new SinglePOICategoryFragment();
					Bundle args = new Bundle();
					args.putString("com.garteren.android.adacmap.PARENTID", parentID);
					args.putString("com.garteren.android.adacmap.TITLE", title);
					fragment.setArguments(args);
					
					startFragment(fragment, "SinglePOICategoryFragment");
				}
			});
			mTabContent.addView(mTabViews[2]);
		}
		
		// Every list already built is shown or hidden and has its adapter refreshed with false,
		// hidden ones included; buttons of unbuilt tabs keep their checked state. For example,
		// with tab 1 saved, tapping tab 0 builds list 0, shows it, hides list 1 and refreshes
		// both.
		for (int i = 0; i < mTabViews.length; i++) {
			if (mTabViews[i] != null) {
				ListView listView = mTabViews[i];
				listView.setVisibility(index == i ? View.VISIBLE : View.GONE);
				mTabButtons[i].setChecked(index == i);
				POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)listView.getAdapter();
				adapter.refresh(false);
			}
		}
	}
	
	/**
	 * The active tab is the first built list that is visible; if none is visible it falls back to
	 * 0.
	 */
	private int getActiveTab() {
		for (int i = 0; i < mTabViews.length; i++) {
			if (mTabViews[i] != null) {
				ListView listView = mTabViews[i];
				if (listView.getVisibility() == View.VISIBLE)
					return i;
			}
		}
		return 0;
	}
	
	private View getCurrentView() {
		return mTabViews[getActiveTab()];
	}
	
	@Override
	public void onEnterForeground() {
		super.onEnterForeground();
		if (mNeedRefreshOnResume) {
			mNeedRefreshOnResume = false;
			
			POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)((ListView)getCurrentView()).getAdapter();
			adapter.refresh(false);
		}
	}
	
	@Override
    public void onEnterBackground() {
		saveSettings();
		// Enable "refresh on resume"
		mNeedRefreshOnResume = true;
		super.onEnterBackground();
	}
	
	@Override
	public void productsUpdated() {
		super.productsUpdated();
		
		POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)((ListView)getCurrentView()).getAdapter();
		// Purchase changes refresh with true, unlike tab switches and resume, which pass false,
		// and only the visible tab's adapter is refreshed.
		adapter.refresh(true);
	}
	
	@Override
	public void productStateChanged(String identifier, boolean restore) {
		super.productStateChanged(identifier, restore);
		
		POICategoriesAdapterBase adapter = (POICategoriesAdapterBase)((ListView)getCurrentView()).getAdapter();
		adapter.refresh(true);
	}
	
	private void saveSettings() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("selectedPOICategoryTab", getActiveTab());
		editor.apply();
	}
	
	private void loadSettings() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// With no saved value, tab 2, the full category list, opens first.
		activateTab(preferences.getInt("selectedPOICategoryTab", 2));
	}
}
