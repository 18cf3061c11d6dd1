/*
 * Wraps the route drawer: bind looks up eight views under the root LinearLayout by walking an id
 * array, stops at the first missing one, and hands the found views, cast to their types, to the
 * private constructor. The constructor also exposes the root a second time as contentRoot, so both
 * fields refer to the same LinearLayout.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.route.VehicleTypeSelectorView;

/** Binding for `R.layout.fragment_route_tab_drawer`: the route drawer's vehicle switch, tabs and pager. */
public final class FragmentRouteTabDrawerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentRoot;
    public final VehicleTypeSelectorView vehicleSwitch;
    public final FrameLayout settingsLayout;
    public final View settingChangeIndicator;
    public final AppCompatImageView closeIcon;
    public final NestedScrollView tabScrollView;
    public final TabLayout tabLayout;
    public final View tabSeparator;
    public final ViewPager2 pager;

    private FragmentRouteTabDrawerBinding(LinearLayout rootView, VehicleTypeSelectorView vehicleSwitch,
            FrameLayout settingsLayout, View settingChangeIndicator, AppCompatImageView closeIcon,
            NestedScrollView tabScrollView, TabLayout tabLayout, View tabSeparator, ViewPager2 pager) {
        this.rootView = rootView;
        this.contentRoot = rootView;
        this.vehicleSwitch = vehicleSwitch;
        this.settingsLayout = settingsLayout;
        this.settingChangeIndicator = settingChangeIndicator;
        this.closeIcon = closeIcon;
        this.tabScrollView = tabScrollView;
        this.tabLayout = tabLayout;
        this.tabSeparator = tabSeparator;
        this.pager = pager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRouteTabDrawerBinding bind(View root) {
        // The order here is a contract with the constructor call below: index i of views goes to
        // the i-th view argument, so uiVehicleSwitch becomes vehicleSwitch and uiTabLayout becomes
        // tabLayout. Adding or reordering an id means changing both places together.
        int[] ids = {R.id.uiVehicleSwitch, R.id.settingsLayout, R.id.settingChangeIndicator, R.id.closeIcon,
                R.id.tabScrollView, R.id.uiTabLayout, R.id.tabSeparator, R.id.pager};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // A view found under an id but of another type throws ClassCastException here, after every
        // lookup has succeeded. settingChangeIndicator and tabSeparator stay plain View, so any
        // type passes for them.
        return new FragmentRouteTabDrawerBinding((LinearLayout) root, (VehicleTypeSelectorView) views[0],
                (FrameLayout) views[1], views[2], (AppCompatImageView) views[3], (NestedScrollView) views[4],
                (TabLayout) views[5], views[6], (ViewPager2) views[7]);
    }
}
