/*
 * Binds a five-star rating bar. inflate adds the stars to a required parent and binds against that
 * parent, and bind looks up the five star image views, fifth star first, failing with the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RatingBarBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent, not a view from the
   * rating layout.
   */
  private final View root;

  public final AppCompatImageView fifthStar;

  public final AppCompatImageView firstStar;

  public final AppCompatImageView fourthStar;

  public final AppCompatImageView secondStar;

  public final AppCompatImageView thirdStar;

  /**
   * All five parameters are AppCompatImageView, so the compiler cannot catch swapped arguments;
   * keep this order in step with the call at the end of bind.
   */
  private RatingBarBinding(View root, AppCompatImageView fifthStar, AppCompatImageView firstStar,
      AppCompatImageView fourthStar, AppCompatImageView secondStar, AppCompatImageView thirdStar) {
    this.root = root;
    this.fifthStar = fifthStar;
    this.firstStar = firstStar;
    this.fourthStar = fourthStar;
    this.secondStar = secondStar;
    this.thirdStar = thirdStar;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static RatingBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent, so a parent is required here. The
    // stars are then searched for under parent, and getRoot() returns parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.element_rating_bar, parent);
    return bind(parent);
  }

  public static RatingBarBinding bind(View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run fifth, first, fourth, second, third, and this order decides which id a failure
      // reports, e.g. uiFifthStar when every star is missing.
      id = ViewIds.uiFifthStar;
      AppCompatImageView fifthStar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthStar == null) {
        break missingId;
      }

      id = ViewIds.uiFirstStar;
      AppCompatImageView firstStar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstStar == null) {
        break missingId;
      }

      id = ViewIds.uiFourthStar;
      AppCompatImageView fourthStar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthStar == null) {
        break missingId;
      }

      id = ViewIds.uiSecondStar;
      AppCompatImageView secondStar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondStar == null) {
        break missingId;
      }

      id = ViewIds.uiThirdStar;
      AppCompatImageView thirdStar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdStar == null) {
        break missingId;
      }

      // Argument order follows the constructor, which is not star order.
      return new RatingBarBinding(rootView, fifthStar, firstStar, fourthStar, secondStar,
          thirdStar);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
