/*
 * Binds the debug screen's layout: a toolbar and seven DebugInfoView rows, one per library or app
 * version, all required. bind checks them in a fixed order and stops at the first absent id. It
 * then throws a NullPointerException whose message gives that id's resource name.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.debug.DebugInfoView;

/** Binding for `R.layout.activity_debug`: the toolbar and one row per library version. */
public final class ActivityDebugBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot.
     */
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final DebugInfoView coreVersion;
    public final DebugInfoView coreUiVersion;
    public final DebugInfoView coreUtilsVersion;
    public final DebugInfoView geocodingVersion;
    public final DebugInfoView navigationVersion;
    public final DebugInfoView mapComponentVersion;
    public final DebugInfoView appVersion;

    private ActivityDebugBinding(LinearLayout rootView, MaterialToolbar toolbar, DebugInfoView coreVersion, DebugInfoView coreUiVersion, DebugInfoView coreUtilsVersion, DebugInfoView geocodingVersion, DebugInfoView navigationVersion, DebugInfoView mapComponentVersion, DebugInfoView appVersion) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.coreVersion = coreVersion;
        this.coreUiVersion = coreUiVersion;
        this.coreUtilsVersion = coreUtilsVersion;
        this.geocodingVersion = geocodingVersion;
        this.navigationVersion = navigationVersion;
        this.mapComponentVersion = mapComponentVersion;
        this.appVersion = appVersion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The checks run in this order: toolbar, then the core, core UI, core utils, geocoding,
     * navigation, map component and app rows. For example, with the toolbar and core row present
     * but the core UI row absent, the message names coreUiVersion and the later five rows are
     * never looked up.
     */
    public static ActivityDebugBinding bind(View root) {
        // id is reused for each lookup so that missing always receives the id that just failed.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.coreVersion;
        DebugInfoView coreVersion = ViewBindings.findChildViewById(root, id);
        if (coreVersion == null) throw missing(root, id);
        id = R.id.coreUiVersion;
        DebugInfoView coreUiVersion = ViewBindings.findChildViewById(root, id);
        if (coreUiVersion == null) throw missing(root, id);
        id = R.id.coreUtilsVersion;
        DebugInfoView coreUtilsVersion = ViewBindings.findChildViewById(root, id);
        if (coreUtilsVersion == null) throw missing(root, id);
        id = R.id.geocodingVersion;
        DebugInfoView geocodingVersion = ViewBindings.findChildViewById(root, id);
        if (geocodingVersion == null) throw missing(root, id);
        id = R.id.navigationVersion;
        DebugInfoView navigationVersion = ViewBindings.findChildViewById(root, id);
        if (navigationVersion == null) throw missing(root, id);
        id = R.id.mapComponentVersion;
        DebugInfoView mapComponentVersion = ViewBindings.findChildViewById(root, id);
        if (mapComponentVersion == null) throw missing(root, id);
        id = R.id.appVersion;
        DebugInfoView appVersion = ViewBindings.findChildViewById(root, id);
        if (appVersion == null) throw missing(root, id);
        // All eight views were found; the root cast throws ClassCastException if the root is not a
        // LinearLayout.
        return new ActivityDebugBinding((LinearLayout) root, toolbar, coreVersion, coreUiVersion, coreUtilsVersion, geocodingVersion, navigationVersion, mapComponentVersion, appVersion);
    }

    /**
     * Builds the exception without throwing it, so each check reads as a throw statement that ends
     * its branch. getResourceName throws Resources.NotFoundException for an id the resources lack.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
