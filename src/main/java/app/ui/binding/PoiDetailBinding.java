/*
 * Binds a POI detail screen: a ConstraintLayout root holding a header, an expandable opening hours
 * item, a nested scroll view, and ActionView rows for email, phone and website. Only bind exists,
 * taking a root built elsewhere. It looks the six children up in alphabetical id order, stops at
 * the first missing one, and builds the binding once all pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import de.renmeno.mobile.navigation.ui.openinghour.OpeningHoursExpandableItem;
import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.PoiHeader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class PoiDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionView email;

  public final PoiHeader header;

  public final OpeningHoursExpandableItem openingHour;

  public final ActionView phone;

  public final NestedScrollView scrollView;

  public final ActionView website;

  /**
   * Three parameters are ActionView (email, phone, website). The call in bind must keep them in
   * this order because the compiler cannot tell them apart.
   */
  private PoiDetailBinding(ConstraintLayout rootView, ActionView email,
      PoiHeader header, OpeningHoursExpandableItem openingHour,
      ActionView phone, NestedScrollView scrollView,
      ActionView website) {
    this.rootView = rootView;
    this.email = email;
    this.header = header;
    this.openingHour = openingHour;
    this.phone = phone;
    this.scrollView = scrollView;
    this.website = website;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PoiDetailBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.uiEmail;
      ActionView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      PoiHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHour;
      OpeningHoursExpandableItem openingHour = ViewBindings.findChildViewById(rootView, id);
      if (openingHour == null) {
        break missingId;
      }

      id = ViewIds.uiPhone;
      ActionView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = ViewIds.uiScrollView;
      // The scroll view is a child found by id, not the root. The lookup calls findViewById on the
      // root's children, which searches their whole subtrees, so views nested inside the scroll
      // view are still found.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.uiWebsite;
      ActionView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are confirmed.
      return new PoiDetailBinding((ConstraintLayout) rootView, email, header, openingHour, phone,
          scrollView, website);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
