/*
 * Binds the options switch element: a SwitchMaterial with an icon, a main text, a status text and
 * a description text inside a LinearLayoutCompat root. inflate creates the layout detached,
 * optionally adds it to a parent and binds the new root. bind looks up the five children in order
 * and throws a NullPointerException naming the first missing ID, so a returned binding has all
 * fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/**
 * Binding for the options-switch element. getRoot() returns the LinearLayoutCompat root.
 */
public final class OptionsSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final SwitchMaterial switchControl;

  @NonNull
  public final AppCompatImageView switchIcon;

  @NonNull
  public final AppCompatTextView switchStatusText;

  @NonNull
  public final AppCompatTextView switchText;

  private OptionsSwitchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView descriptionText, @NonNull SwitchMaterial switchControl,
      @NonNull AppCompatImageView switchIcon, @NonNull AppCompatTextView switchStatusText,
      @NonNull AppCompatTextView switchText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.switchControl = switchControl;
    this.switchIcon = switchIcon;
    this.switchStatusText = switchStatusText;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Setting id just before each lookup is what lets the error path after the block name the
    // failed view. For example, if only switchIcon is absent, the descriptionText and
    // switchControl lookups pass and id still equals ViewIds.uiSwitchIcon at the break.
    missingId: {
      id = ViewIds.uiDescriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.uiSwitch;
      SwitchMaterial switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = ViewIds.uiSwitchIcon;
      AppCompatImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = ViewIds.uiSwitchStatusText;
      AppCompatTextView switchStatusText = ViewBindings.findChildViewById(rootView, id);
      if (switchStatusText == null) {
        break missingId;
      }

      id = ViewIds.uiSwitchText;
      AppCompatTextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException once
      // all lookups have passed.
      return new OptionsSwitchBinding((LinearLayoutCompat) rootView, descriptionText, switchControl,
          switchIcon, switchStatusText, switchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OptionsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not add the view itself; with a non-null parent,
    // the root still gets layout params derived from it.
    View root = inflater.inflate(LayoutIds.element_options_switch, parent, false);
    // Adding the view here, after inflation, requires parent to be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
