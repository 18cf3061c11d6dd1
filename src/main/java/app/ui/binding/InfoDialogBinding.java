/*
 * Maps a FrameLayout-rooted info dialog onto typed references for its subtitle icon and text,
 * buttons container, close icon, description and title. Only bind is offered, so the caller must
 * inflate the layout and pass in its root. bind checks each view in order and either builds the
 * binding with all six views or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView subtitleIcon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Declared as ImageView, so an AppCompatImageView or any other ImageView subclass in the layout
   * also fits.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private InfoDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView subtitleIcon, @NonNull AppCompatTextView subtitle,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageView closeIcon,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitleIcon = subtitleIcon;
    this.subtitle = subtitle;
    this.buttonsContainer = buttonsContainer;
    this.closeIcon = closeIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // findChildViewById searches only below rootView, so IDs such as uiTitle that other layouts
    // share do not clash here. Its result is cast to the declared local type on assignment, so a
    // view of an incompatible class throws ClassCastException.
    missingId: {
      id = ViewIds.ivSubtitleIcon;
      AppCompatImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
        break missingId;
      }

      id = ViewIds.tvSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // buttonsContainer is only looked up here. Nothing in bind adds buttons to it.
      id = ViewIds.uiButtonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. Any other type throws ClassCastException here, after all
      // six lookups have passed.
      return new InfoDialogBinding((FrameLayout) rootView, subtitleIcon, subtitle, buttonsContainer,
          closeIcon, description, title);
    }
    // Reports only the first missing view. If both the close icon and the title are absent, the
    // message names the close icon, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
