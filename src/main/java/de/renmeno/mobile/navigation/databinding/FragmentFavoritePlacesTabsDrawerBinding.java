/*
 * Wraps the favorite places drawer: bind finds the TabLayout and the ViewPager2 under the root and
 * keeps them with the root LinearLayout.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.renmeno.mobile.navigation.R;

/** Binding for `R.layout.fragment_favorite_places_tabs_drawer`: the places tabs and their pager. */
public final class FragmentFavoritePlacesTabsDrawerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    private FragmentFavoritePlacesTabsDrawerBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFavoritePlacesTabsDrawerBinding bind(View root) {
        // Both lookups run before any check, unlike the other bindings here, so the pager is
        // searched even when the tab layout is missing.
        TabLayout tabLayout = ViewBindings.findChildViewById(root, R.id.tabLayout);
        ViewPager2 pager = ViewBindings.findChildViewById(root, R.id.pager);
        // When both are missing the message names tabLayout, because the conditional tests it
        // first; pager is named only when tabLayout was found.
        if (tabLayout == null || pager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(tabLayout == null ? R.id.tabLayout : R.id.pager));
        }
        return new FragmentFavoritePlacesTabsDrawerBinding((LinearLayout) root, tabLayout, pager);
    }
}
