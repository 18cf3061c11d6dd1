/*
 * Binds the settings bottom sheet, whose root is a FrameLayout, to typed references for its tabs,
 * pager, vehicle selector and header images. Callers inflate the layout themselves and pass the
 * root to bind. bind resolves eleven children by id, casts each result to its field type, and
 * throws a NullPointerException naming the first id it cannot find. getRoot returns the
 * FrameLayout, while contentRoot is a separate child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.route.VehicleTypeSelectorView;
import de.renmeno.mobile.navigation.util.BottomSheetScrollView;
import app.di3.ViewIds;

public final class SettingsSheetBinding implements ViewBinding {
	private final FrameLayout rootView;
	/**
	 * Found under ViewIds.favoriteTabContent, not an id named after the field, so changing that id
	 * in the layout breaks this lookup.
	 */
	public final ViewPager2 pager;
	public final AppCompatImageView closeIcon;
	public final AppCompatImageView handle;
	/**
	 * The child with id uiRoot; it is not the view that getRoot returns.
	 */
	public final ConstraintLayout contentRoot;
	public final AppCompatImageView settingChangeIndicator;
	public final AppCompatImageView settingImage;
	public final ConstraintLayout settingsLayout;
	public final TabLayout tabLayout;
	public final BottomSheetScrollView tabScrollView;
	/**
	 * Kept as a plain View, so a widget of any type with id uiTabSeparator satisfies the lookup.
	 */
	public final View tabSeparator;
	public final VehicleTypeSelectorView vehicleSwitch;
	private SettingsSheetBinding(FrameLayout rootView, ViewPager2 pager, AppCompatImageView closeIcon, AppCompatImageView handle, ConstraintLayout contentRoot, AppCompatImageView settingChangeIndicator, AppCompatImageView settingImage, ConstraintLayout settingsLayout, TabLayout tabLayout, BottomSheetScrollView tabScrollView, View tabSeparator, VehicleTypeSelectorView vehicleSwitch) { this.rootView = rootView; this.pager = pager; this.closeIcon = closeIcon; this.handle = handle; this.contentRoot = contentRoot; this.settingChangeIndicator = settingChangeIndicator; this.settingImage = settingImage; this.settingsLayout = settingsLayout; this.tabLayout = tabLayout; this.tabScrollView = tabScrollView; this.tabSeparator = tabSeparator; this.vehicleSwitch = vehicleSwitch; }
	@Override                                  public FrameLayout getRoot() { return rootView; }
	/**
	 * If a view has the right id but the wrong class, the cast throws ClassCastException instead
	 * of taking the missing-id path. Lookup order, starting with the pager, decides which id the
	 * error names when several views are absent.
	 */
	public static SettingsSheetBinding bind(View rootView) { ViewPager2 pager; AppCompatImageView closeIcon; AppCompatImageView handle; ConstraintLayout contentRoot; AppCompatImageView settingChangeIndicator; AppCompatImageView settingImage; ConstraintLayout settingsLayout; TabLayout tabLayout; BottomSheetScrollView tabScrollView; View tabSeparator; VehicleTypeSelectorView vehicleSwitch; int id; breakLabel: { { id = ViewIds.favoriteTabContent; pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id); if(pager == null) break breakLabel ;}
		{ id = ViewIds.uiClose; closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id); if(closeIcon == null) break breakLabel ;}
		{ id = ViewIds.uiHandle; handle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id); if(handle == null) break breakLabel ;}
		{ id = ViewIds.uiRoot; contentRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id); if(contentRoot == null) break breakLabel ;}
		{ id = ViewIds.uiSettingChangeIndicator; settingChangeIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id); if(settingChangeIndicator == null) break breakLabel ;}
		{ id = ViewIds.uiSettingImg; settingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id); if(settingImage == null) break breakLabel ;}
		{ id = ViewIds.uiSettings; settingsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id); if(settingsLayout == null) break breakLabel ;}
		{ id = ViewIds.uiTabLayout; tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id); if(tabLayout == null) break breakLabel ;}
		{ id = ViewIds.uiTabScrollView; tabScrollView = (BottomSheetScrollView) ViewBindings.findChildViewById(rootView, id); if(tabScrollView == null) break breakLabel ;}
		{ id = ViewIds.uiTabSeparator; tabSeparator = ViewBindings.findChildViewById(rootView, id); if(tabSeparator == null) break breakLabel ;}
		{ id = ViewIds.uiVehicleSwitch; vehicleSwitch = (VehicleTypeSelectorView) ViewBindings.findChildViewById(rootView, id); if(vehicleSwitch == null) break breakLabel ;}
		// The FrameLayout cast of the root runs only after all eleven children have been found.
		return new SettingsSheetBinding((FrameLayout) rootView, pager, closeIcon, handle, contentRoot, settingChangeIndicator, settingImage, settingsLayout, tabLayout, tabScrollView, tabSeparator, vehicleSwitch);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
