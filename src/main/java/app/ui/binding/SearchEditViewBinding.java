/*
 * Binds a search input row under a LinearLayout root. The row holds an AddressPlaceHolderEditText,
 * a close button with its icon, a left border and a search icon. bind looks up searchEditText
 * first, then takes the root as container, then resolves the remaining four ids. inflate builds
 * the row from its layout, attaches it on request and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmeno.mobile.navigation.ui.search.AddressPlaceHolderEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class SearchEditViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AddressPlaceHolderEditText searchEditText;

  /**
   * container is not looked up by id; it is the root itself, cast to LinearLayout.
   */
  public final LinearLayout container;

  public final FrameLayout uiCloseButton;

  public final ImageView uiCloseButtonIcon;

  public final FrameLayout uiLeftBorder;

  public final ImageView uiSearchButtonIcon;

  private SearchEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull AddressPlaceHolderEditText searchEditText, @NonNull LinearLayout container,
      @NonNull FrameLayout uiCloseButton, @NonNull ImageView uiCloseButtonIcon,
      @NonNull FrameLayout uiLeftBorder, @NonNull ImageView uiSearchButtonIcon) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.container = container;
    this.uiCloseButton = uiCloseButton;
    this.uiCloseButtonIcon = uiCloseButtonIcon;
    this.uiLeftBorder = uiLeftBorder;
    this.uiSearchButtonIcon = uiSearchButtonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEditViewBinding bind(@NonNull View rootView) {
    int id;
    // container is declared outside the labeled block but assigned inside it, and it is read only
    // on the success path.
    LinearLayout container;
    missingId: {
      id = ViewIds.searchEditText;
      // The result is assigned to AddressPlaceHolderEditText, so the view under this id must be of
      // that class, or the assignment throws a ClassCastException.
      AddressPlaceHolderEditText searchEditText =
          ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast sits after the first lookup. A root of the wrong type is therefore reported as a
      // ClassCastException only if searchEditText was found; if that view is missing, the
      // NullPointerException comes first.
      container = (LinearLayout) rootView;
      id = ViewIds.uiCloseButton;
      FrameLayout uiCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (uiCloseButton == null) {
        break missingId;
      }

      id = ViewIds.uiCloseButtonIcon;
      ImageView uiCloseButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiCloseButtonIcon == null) {
        break missingId;
      }

      id = ViewIds.uiLeftBorder;
      FrameLayout uiLeftBorder = ViewBindings.findChildViewById(rootView, id);
      if (uiLeftBorder == null) {
        break missingId;
      }

      id = ViewIds.uiSearchButtonIcon;
      ImageView uiSearchButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchButtonIcon == null) {
        break missingId;
      }

      // container is passed twice: once as the root returned by getRoot(), and once as the public
      // container field.
      return new SearchEditViewBinding(container, searchEditText, container, uiCloseButton,
          uiCloseButtonIcon, uiLeftBorder, uiSearchButtonIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false, and the row then comes back unattached.
    View root = inflater.inflate(LayoutIds.search_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
