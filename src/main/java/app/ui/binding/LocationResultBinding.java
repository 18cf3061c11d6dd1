/*
 * Binds a ConstraintLayout root holding a location result. bind finds the TextImageButton bookmark
 * button and the LocationInfoView result box. Both are required: the first one not found stops
 * bind with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.LocationInfoView;
import de.renmeno.mobile.navigation.ui.shared.TextImageButton;

import app.di3.ViewIds;

public final class LocationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextImageButton bookmarkButton;

  @NonNull
  public final LocationInfoView resultBox;

  private LocationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextImageButton bookmarkButton, @NonNull LocationInfoView resultBox) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.resultBox = resultBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // The bookmark button is checked before the result box. If both are missing, only the bookmark
    // button's ID appears in the error.
    missingId: {
      id = ViewIds.uiBookmarkButton;
      TextImageButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = ViewIds.uiResultBox;
      LocationInfoView resultBox = ViewBindings.findChildViewById(rootView, id);
      if (resultBox == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type surfaces only after both views
      // were found.
      return new LocationResultBinding((ConstraintLayout) rootView, bookmarkButton, resultBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
