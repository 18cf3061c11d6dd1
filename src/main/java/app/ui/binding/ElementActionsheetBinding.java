/*
 * Wraps the inflated action sheet layout. inflate builds the view tree from
 * LayoutIds.element_actionsheet and hands it to bind, which looks up the close icon, title and
 * description by id and stops at the first one that is absent. The resulting fields point into
 * that one tree, and getRoot returns its outermost LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.R;

/**
 * Binding for the action sheet (element_actionsheet): its title, close icon and description. The
 * list (rvBottomSheet) is looked up by ActionSheetFragment itself.
 */
public final class ElementActionsheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView closeIcon;

  public final AppCompatTextView title;

  public final AppCompatTextView description;

  private ElementActionsheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementActionsheetBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found. For example, a missing title is reported by the resource name of ViewIds.title.
    int id;
    missingId: {
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }
      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // The root is cast only after all three children were found. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ElementActionsheetBinding((LinearLayout) rootView, closeIcon, title, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ElementActionsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, though a non-null parent still
    // supplies layout params. The root is added afterwards only when attachToParent asks for it.
    View root = inflater.inflate(LayoutIds.element_actionsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
