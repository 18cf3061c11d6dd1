/*
 * Wraps the action-sheet switch layout so callers reach its description text and OptionsSwitchView
 * through typed fields instead of repeated id lookups. inflate builds the view tree and passes it
 * to bind, which resolves both children by id and either returns a binding holding them or throws
 * with the first id it could not find. The binding keeps no state beyond the three views fixed at
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ActionSheetSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final OptionsSwitchView optionSwitch;

  private ActionSheetSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull OptionsSwitchView optionSwitch) {
    this.rootView = rootView;
    this.description = description;
    this.optionSwitch = optionSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets the parent supply layout params
    // while the call still returns the layout's own root, which bind needs; attaching is done
    // separately below. parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(LayoutIds.element_actionsheet_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetSwitchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure, so when both children are absent
      // the message names uiDescription only.
      id = ViewIds.uiDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiOptionSwitch;
      OptionsSwitchView optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout; that
      // failure does not reach the missing-id message below.
      return new ActionSheetSwitchBinding((ConstraintLayout) rootView, description, optionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
