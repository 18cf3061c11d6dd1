/*
 * Binds a layout with a LinearLayoutCompat root and two text views, one for a library title and
 * one for its version. inflate builds the layout from its resource and then delegates to bind.
 * bind checks both children and throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DebugInfoBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView libraryTitle;

  @NonNull
  public final AppCompatTextView libraryVersion;

  private DebugInfoBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView libraryTitle, @NonNull AppCompatTextView libraryVersion) {
    this.rootView = rootView;
    this.libraryTitle = libraryTitle;
    this.libraryVersion = libraryVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugInfoBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that the returned view is the layout's own root, which bind
    // needs to cast; attaching here would return the parent instead. When attachToParent is true,
    // the view is added by hand afterwards.
    View root = inflater.inflate(LayoutIds.element_debug_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is looked up before the version, so if both are missing, the title's id is the one
   * reported.
   */
  @NonNull
  public static DebugInfoBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiLibraryTitle;
      AppCompatTextView libraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      id = ViewIds.uiLibraryVersion;
      AppCompatTextView libraryVersion = ViewBindings.findChildViewById(rootView, id);
      if (libraryVersion == null) {
        break missingId;
      }

      return new DebugInfoBinding2((LinearLayoutCompat) rootView, libraryTitle, libraryVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
