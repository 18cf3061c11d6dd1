/*
 * Collects the toolbar and seven DebugInfoView rows of a screen whose root is a LinearLayoutCompat
 * into one binding. bind resolves the toolbar first and then each version row, leaving the block
 * at the first view that is not found so the thrown exception names it. Only when all eight are
 * present is the root cast and the binding built. The constructor takes the toolbar last even
 * though it is looked up first, so arguments must be matched by name, not by lookup order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.ui.debug.DebugInfoView;
import app.di3.ViewIds;

public final class DebugInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DebugInfoView appVersion;

  @NonNull
  public final DebugInfoView coreUiVersion;

  @NonNull
  public final DebugInfoView coreUtilsVersion;

  @NonNull
  public final DebugInfoView coreVersion;

  @NonNull
  public final DebugInfoView geocodingVersion;

  @NonNull
  public final DebugInfoView mapComponentVersion;

  @NonNull
  public final DebugInfoView navigationVersion;

  @NonNull
  public final MaterialToolbar toolbar;

  private DebugInfoBinding(@NonNull LinearLayoutCompat rootView,
                           @NonNull DebugInfoView appVersion, DebugInfoView coreUiVersion,
                           @NonNull DebugInfoView coreUtilsVersion, @NonNull DebugInfoView coreVersion,
                           @NonNull DebugInfoView geocodingVersion,
                           @NonNull DebugInfoView mapComponentVersion,
                           @NonNull DebugInfoView navigationVersion,
                           @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appVersion = appVersion; this.coreUiVersion = coreUiVersion;
    this.coreUtilsVersion = coreUtilsVersion;
    this.coreVersion = coreVersion;
    this.geocodingVersion = geocodingVersion;
    this.mapComponentVersion = mapComponentVersion;
    this.navigationVersion = navigationVersion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read it.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);

      // The toolbar is checked before any version row, so a layout lacking both the toolbar and a
      // row reports the toolbar.
      if (toolbar == null){
        break missingId;
      }
      id = ViewIds.uiAppVersion;
      DebugInfoView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = ViewIds.uiCoreUiVersion;
      DebugInfoView coreUiVersion = ViewBindings.findChildViewById(rootView, id);
      if (coreUiVersion == null) {
        break missingId;
      }

      id = ViewIds.uiCoreUtilsVersion;
      DebugInfoView coreUtilsVersion = ViewBindings.findChildViewById(rootView, id);
      if (coreUtilsVersion == null) {
        break missingId;
      }

      id = ViewIds.uiCoreVersion;
      DebugInfoView coreVersion = ViewBindings.findChildViewById(rootView, id);
      if (coreVersion == null) {
        break missingId;
      }

      id = ViewIds.uiGeocodingVersion;
      DebugInfoView geocodingVersion = ViewBindings.findChildViewById(rootView, id);
      if (geocodingVersion == null) {
        break missingId;
      }

      id = ViewIds.uiMapComponentVersion;
      DebugInfoView mapComponentVersion = ViewBindings.findChildViewById(rootView, id);
      if (mapComponentVersion == null) {
        break missingId;
      }

      id = ViewIds.uiNavigationVersion;
      DebugInfoView navigationVersion = ViewBindings.findChildViewById(rootView, id);
      if (navigationVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException only after all eight lookups have succeeded.
      return new DebugInfoBinding((LinearLayoutCompat) rootView, appVersion,
          coreUiVersion, coreUtilsVersion, coreVersion, geocodingVersion, mapComponentVersion,
          navigationVersion, toolbar);
    }
    // Reached only through a break, when id still holds the identifier of the view whose lookup
    // returned null; the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
