/*
 * Binds one search result item layout. inflate creates it from LayoutIds.item_search_result and
 * can add it to parent, while bind casts the root to ConstraintLayout and collects ten child views
 * by id. contentLayout is not looked up; it is the root itself, so it and getRoot return the same
 * object. The lookups stop at the first null and throw a NullPointerException naming that view's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.GrayPillButton;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as the private root, set from the cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final GrayPillButton addHouseNumberButton;

  @NonNull
  public final AppCompatTextView distanceLabel;

  @NonNull
  public final LinearLayout iconDistanceHolder;

  @NonNull
  public final AppCompatImageView resultIcon;

  /**
   * Private; instances are built only by bind, after all ten lookups have succeeded.
   */
  private SearchResultItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull View separator,
      @NonNull LinearLayout textContainer, @NonNull TextView categoryText,
      @NonNull TextView mainText, @NonNull TextView subText,
      @NonNull AppCompatImageView actionIcon, @NonNull GrayPillButton addHouseNumberButton,
      @NonNull AppCompatTextView distanceLabel, @NonNull LinearLayout iconDistanceHolder,
      @NonNull AppCompatImageView resultIcon) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.textContainer = textContainer;
    this.categoryText = categoryText;
    this.mainText = mainText;
    this.subText = subText;
    this.actionIcon = actionIcon;
    this.addHouseNumberButton = addHouseNumberButton;
    this.distanceLabel = distanceLabel;
    this.iconDistanceHolder = iconDistanceHolder;
    this.resultIcon = resultIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent gets the view only when attachToParent is true; parent still
    // provides layout params for the root.
    View root = inflater.inflate(LayoutIds.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException and never reaches the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it on the failing view; for example,
      // if uiDistanceLabel is missing, seven lookups pass first and its name is the one reported.
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = ViewIds.tvCategory;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = ViewIds.tvMainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = ViewIds.tvSubText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.uiActionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ViewIds.uiAddHouseNumber;
      // The generic lookup is cast to the variable's type on assignment, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view message;
      // the same holds for every typed lookup here.
      GrayPillButton addHouseNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (addHouseNumberButton == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabel;
      AppCompatTextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = ViewIds.uiIconDistanceHolder;
      LinearLayout iconDistanceHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconDistanceHolder == null) {
        break missingId;
      }

      id = ViewIds.uiResultIconImg;
      AppCompatImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the second cast of rootView cannot fail,
      // because the first one already passed.
      return new SearchResultItemBinding((ConstraintLayout) rootView, contentLayout, separator,
          textContainer, categoryText, mainText, subText, actionIcon, addHouseNumberButton,
          distanceLabel, iconDistanceHolder, resultIcon);
    }
    // getResourceName itself throws Resources.NotFoundException if the root's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
