/*
 * Gives typed access to the views of the home news widget layout: a collapsed and an expanded
 * content container, each with a title, description and image, plus a widget title and a chevron.
 * inflate builds the layout from LayoutIds.element_home_widget_news and passes its root to bind.
 * bind finds each child by id in field order and fails with the resource name of the first one not
 * found. The widget root is not looked up but taken from the root view itself, so newsWidgetRoot
 * and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class NewsWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout collapsedContent;

  @NonNull
  public final AppCompatTextView collapsedDescription;

  @NonNull
  public final AppCompatImageView collapsedImage;

  @NonNull
  public final AppCompatTextView collapsedTitle;

  @NonNull
  public final ConstraintLayout expandedContent;

  @NonNull
  public final AppCompatTextView expandedDescription;

  @NonNull
  public final AppCompatImageView expandedImage;

  @NonNull
  public final AppCompatTextView expandedTitle;

  @NonNull
  public final AppCompatImageView newsWidgetChevron;

  /**
   * Same object as rootView; a child lookup would not find the root itself, so bind takes it
   * directly from the argument.
   */
  @NonNull
  public final ConstraintLayout newsWidgetRoot;

  @NonNull
  public final AppCompatTextView newsWidgetTitle;

  private NewsWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collapsedContent,
      @NonNull AppCompatTextView collapsedDescription,
      @NonNull AppCompatImageView collapsedImage, @NonNull AppCompatTextView collapsedTitle,
      @NonNull ConstraintLayout expandedContent,
      @NonNull AppCompatTextView expandedDescription,
      @NonNull AppCompatImageView expandedImage, @NonNull AppCompatTextView expandedTitle,
      @NonNull AppCompatImageView newsWidgetChevron,
      @NonNull ConstraintLayout newsWidgetRoot,
      @NonNull AppCompatTextView newsWidgetTitle) {
    this.rootView = rootView;
    this.collapsedContent = collapsedContent;
    this.collapsedDescription = collapsedDescription;
    this.collapsedImage = collapsedImage;
    this.collapsedTitle = collapsedTitle;
    this.expandedContent = expandedContent;
    this.expandedDescription = expandedDescription;
    this.expandedImage = expandedImage;
    this.expandedTitle = expandedTitle;
    this.newsWidgetChevron = newsWidgetChevron;
    this.newsWidgetRoot = newsWidgetRoot;
    this.newsWidgetTitle = newsWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true. bind runs after that add, so a
    // missing child throws after the view may already have been attached.
    View root = inflater.inflate(LayoutIds.element_home_widget_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsWidgetBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message below.
    int id;
    // The checks run in field order. With the first four children present and uiExpandedContent
    // absent, the checks stop with id equal to ViewIds.uiExpandedContent, and the message reports
    // that name even if later views are missing too.
    missingId: {
      id = ViewIds.uiCollapsedContent;
      ConstraintLayout collapsedContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsedContent == null) {
        break missingId;
      }

      id = ViewIds.uiCollapsedDescription;
      AppCompatTextView collapsedDescription = ViewBindings.findChildViewById(rootView, id);
      if (collapsedDescription == null) {
        break missingId;
      }

      id = ViewIds.uiCollapsedImage;
      AppCompatImageView collapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (collapsedImage == null) {
        break missingId;
      }

      id = ViewIds.uiCollapsedTitle;
      AppCompatTextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = ViewIds.uiExpandedContent;
      ConstraintLayout expandedContent = ViewBindings.findChildViewById(rootView, id);
      if (expandedContent == null) {
        break missingId;
      }

      id = ViewIds.uiExpandedDescription;
      AppCompatTextView expandedDescription = ViewBindings.findChildViewById(rootView, id);
      if (expandedDescription == null) {
        break missingId;
      }

      id = ViewIds.uiExpandedImage;
      AppCompatImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = ViewIds.uiExpandedTitle;
      AppCompatTextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = ViewIds.uiNewsWidgetChevron;
      AppCompatImageView newsWidgetChevron = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgetChevron == null) {
        break missingId;
      }

      // This cast runs before the title lookup, so a root of another type throws
      // ClassCastException even when uiNewsWidgetTitle is missing and that id would otherwise be
      // reported.
      ConstraintLayout newsWidgetRoot = (ConstraintLayout) rootView;

      id = ViewIds.uiNewsWidgetTitle;
      AppCompatTextView newsWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsWidgetTitle == null) {
        break missingId;
      }

      // rootView and newsWidgetRoot receive the same reference, the first through a second cast of
      // the same argument.
      return new NewsWidgetBinding((ConstraintLayout) rootView, collapsedContent,
          collapsedDescription, collapsedImage, collapsedTitle, expandedContent,
          expandedDescription, expandedImage, expandedTitle, newsWidgetChevron, newsWidgetRoot,
          newsWidgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
