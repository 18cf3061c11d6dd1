/*
 * Binds an already inflated terms-change screen rooted in a ScrollView; only bind is provided, so
 * the caller supplies the view tree. bind resolves six children in field order: confirm button,
 * accept checkbox, text holder, accept text, change description and change title. The first one
 * absent stops the search and its id's resource name goes into the exception, so a returned
 * binding always has all six fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class TosChangeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final CheckBox acceptCheckbox;

  @NonNull
  public final LinearLayoutCompat textHolder;

  @NonNull
  public final TextView tosAcceptText;

  @NonNull
  public final AppCompatTextView changeDescription;

  @NonNull
  public final AppCompatTextView changeTitle;

  private TosChangeBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton confirmButton,
      @NonNull CheckBox acceptCheckbox, @NonNull LinearLayoutCompat textHolder,
      @NonNull TextView tosAcceptText, @NonNull AppCompatTextView changeDescription,
      @NonNull AppCompatTextView changeTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.acceptCheckbox = acceptCheckbox;
    this.textHolder = textHolder;
    this.tosAcceptText = tosAcceptText;
    this.changeDescription = changeDescription;
    this.changeTitle = changeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TosChangeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // These first two ids match the ones OnboardingTosBinding resolves, so both layouts need
      // them on an AppCompatButton and a CheckBox.
      id = ViewIds.uiConfirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.uiOnboardingTosAcceptCheckbox;
      CheckBox acceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckbox == null) {
        break missingId;
      }

      id = ViewIds.uiTextHolder;
      // Unlike the layout fields of other bindings, textHolder is a looked-up child rather than
      // the root, so its absence fails the bind like any other view.
      LinearLayoutCompat textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = ViewIds.uiTosAcceptText;
      // The lookup casts to TextView; an id attached to a view of an unrelated type throws
      // ClassCastException rather than the missing-id message.
      TextView tosAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (tosAcceptText == null) {
        break missingId;
      }

      id = ViewIds.uiTosChangeDescription;
      AppCompatTextView changeDescription = ViewBindings.findChildViewById(rootView, id);
      if (changeDescription == null) {
        break missingId;
      }

      id = ViewIds.uiTosChangeTitle;
      // changeTitle is checked last, so its id is reported only when the other five views are all
      // present.
      AppCompatTextView changeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeTitle == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child is found; a different root type throws
      // ClassCastException here.
      return new TosChangeBinding((ScrollView) rootView, confirmButton, acceptCheckbox, textHolder,
          tosAcceptText, changeDescription, changeTitle);
    }
    // id holds the last value assigned before the break, which is the one lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
