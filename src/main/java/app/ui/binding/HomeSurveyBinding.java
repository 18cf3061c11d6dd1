/*
 * Collects the six views of a survey card under a ConstraintLayout root: two buttons, an icon and
 * three text views. bind resolves each of them by id. inflate produces the layout, attaches it
 * only on request and then hands it to bind, so a layout that lacks any of the six ids fails the
 * same way on both paths. The public fields are final and set once in the private constructor, so
 * a binding always refers to the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class HomeSurveyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the ids they come from: cancelButton is looked up as btSurveyCancel
   * and startButton as btSurveyStart, and the icon and text fields follow the same pattern.
   */
  public final AppCompatButton cancelButton;

  public final AppCompatButton startButton;

  public final AppCompatImageView subtitleIcon;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView surveyInfo;

  public final AppCompatTextView title;

  private HomeSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton startButton,
      @NonNull AppCompatImageView subtitleIcon, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView surveyInfo, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.startButton = startButton;
    this.subtitleIcon = subtitleIcon;
    this.subtitle = subtitle;
    this.surveyInfo = surveyInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in a fixed order and the first null breaks out, so if two views are
      // missing, for example btSurveyCancel and tvTitle, only the earlier one, btSurveyCancel,
      // appears in the message.
      id = ViewIds.btSurveyCancel;
      AppCompatButton btSurveyCancel = ViewBindings.findChildViewById(rootView, id);
      if (btSurveyCancel == null) {
        break missingId;
      }

      id = ViewIds.btSurveyStart;
      AppCompatButton btSurveyStart = ViewBindings.findChildViewById(rootView, id);
      if (btSurveyStart == null) {
        break missingId;
      }

      id = ViewIds.ivSubtitleIcon;
      AppCompatImageView ivSubtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleIcon == null) {
        break missingId;
      }

      id = ViewIds.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tvSurveyInfo;
      AppCompatTextView tvSurveyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyInfo == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeSurveyBinding((ConstraintLayout) rootView, btSurveyCancel, btSurveyStart,
          ivSubtitleIcon, tvSubtitle, tvSurveyInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater use parent to build layout params while attaching
    // stays under the caller's control. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.element_home_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
