/*
 * Binds the favorite tab layout: a ViewPager2, a close button, a toggle switch and a title. bind
 * looks each one up below the root and throws a NullPointerException naming the first missing ID.
 * Otherwise it casts the root to NestedScrollView for the binding. The caller supplies an already
 * inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.RoundedToggleSwitch;

/**
 * Binding for the favorite-tab layout. Each field is set once by the private constructor, and getRoot()
 * returns the NestedScrollView root.
 */
public final class FavoriteTabContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RoundedToggleSwitch favoriteSwitch;

  @NonNull
  public final AppCompatTextView title;

  private FavoriteTabContentBinding(@NonNull NestedScrollView rootView, @NonNull ViewPager2 pager,
      @NonNull AppCompatImageView closeButton, @NonNull RoundedToggleSwitch favoriteSwitch,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.pager = pager;
    this.closeButton = closeButton;
    this.favoriteSwitch = favoriteSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteTabContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The pager is found by ViewIds.favoriteTabContent, not by an ID named after the pager, so
      // the layout must give that ID to the ViewPager2.
      id = ViewIds.favoriteTabContent;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.uiClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.uiFavoriteTabSwitch;
      RoundedToggleSwitch favoriteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The NestedScrollView cast is checked only after all four lookups succeed; a root of
      // another type throws ClassCastException here.
      return new FavoriteTabContentBinding((NestedScrollView) rootView, pager, closeButton,
          favoriteSwitch, title);
    }
    // getResourceName resolves the failing id to its resource name for the message; for example, a
    // missing close button reports the name behind ViewIds.uiClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
