/*
 * Inflates the UI components test layout and exposes each view as a public final field. The root
 * is a LinearLayout with a toolbar, styled buttons, a switch, an image button and a text input
 * with autocomplete. inflate never attaches during inflation. bind then looks the nineteen child
 * views up by id in a fixed order. It either builds the binding from all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.bridge.ResourceIds;

public final class UiComponentsTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This FrameLayout and the TextView below are found by separate ids, so they are independent
   * references. Changing one id in the layout breaks only its own lookup.
   */
  @NonNull
  public final FrameLayout borderlessPrimaryLightLayout;

  @NonNull
  public final TextView borderlessPrimaryLightText;

  /**
   * Same pairing as the primary variant: a FrameLayout plus its own TextView, each looked up
   * separately.
   */
  @NonNull
  public final FrameLayout borderlessSecondaryLightLayout;

  @NonNull
  public final TextView borderlessSecondaryLightText;

  /**
   * chipButton and spinnerButton share the AppCompatButton type with the eight styled buttons, so
   * only the id used in bind tells these fields apart.
   */
  @NonNull
  public final AppCompatButton chipButton;

  /**
   * A SwitchMaterial, so the view under ResourceIds.enabledSwitch must be that type or a subclass
   * for the typed lookup to hold.
   */
  @NonNull
  public final SwitchMaterial enabledSwitch;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Eight buttons follow one naming grid: primary or secondary, dark or light, big or small. Each
   * has an id in ResourceIds with the same name as its field.
   */
  @NonNull
  public final AppCompatButton primaryDarkBigButton;

  @NonNull
  public final AppCompatButton primaryDarkSmallButton;

  @NonNull
  public final AppCompatButton primaryLightBigButton;

  @NonNull
  public final AppCompatButton primaryLightSmallButton;

  @NonNull
  public final AppCompatButton secondaryDarkBigButton;

  @NonNull
  public final AppCompatButton secondaryDarkSmallButton;

  @NonNull
  public final AppCompatButton secondaryLightBigButton;

  @NonNull
  public final AppCompatButton secondaryLightSmallButton;

  @NonNull
  public final AppCompatButton spinnerButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Bound from ResourceIds.uiModelAutocomplete, not an id named after the field, so search for
   * that id when changing the layout.
   */
  @NonNull
  public final AutoCompleteTextView modelAutocomplete;

  /**
   * Bound from ResourceIds.uiTextInputLayout1; the field name drops the number.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private and positional, with ten AppCompatButton parameters in a row. Swapping two of them
   * still compiles but binds the wrong buttons.
   */
  private UiComponentsTestBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout borderlessPrimaryLightLayout,
      @NonNull TextView borderlessPrimaryLightText,
      @NonNull FrameLayout borderlessSecondaryLightLayout,
      @NonNull TextView borderlessSecondaryLightText, @NonNull AppCompatButton chipButton,
      @NonNull SwitchMaterial enabledSwitch, @NonNull ImageButton imageButton,
      @NonNull AppCompatButton primaryDarkBigButton,
      @NonNull AppCompatButton primaryDarkSmallButton,
      @NonNull AppCompatButton primaryLightBigButton,
      @NonNull AppCompatButton primaryLightSmallButton,
      @NonNull AppCompatButton secondaryDarkBigButton,
      @NonNull AppCompatButton secondaryDarkSmallButton,
      @NonNull AppCompatButton secondaryLightBigButton,
      @NonNull AppCompatButton secondaryLightSmallButton, @NonNull AppCompatButton spinnerButton,
      @NonNull MaterialToolbar toolbar, @NonNull AutoCompleteTextView modelAutocomplete,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.borderlessPrimaryLightLayout = borderlessPrimaryLightLayout;
    this.borderlessPrimaryLightText = borderlessPrimaryLightText;
    this.borderlessSecondaryLightLayout = borderlessSecondaryLightLayout;
    this.borderlessSecondaryLightText = borderlessSecondaryLightText;
    this.chipButton = chipButton;
    this.enabledSwitch = enabledSwitch;
    this.imageButton = imageButton;
    this.primaryDarkBigButton = primaryDarkBigButton;
    this.primaryDarkSmallButton = primaryDarkSmallButton;
    this.primaryLightBigButton = primaryLightBigButton;
    this.primaryLightSmallButton = primaryLightSmallButton;
    this.secondaryDarkBigButton = secondaryDarkBigButton;
    this.secondaryDarkSmallButton = secondaryDarkSmallButton;
    this.secondaryLightBigButton = secondaryLightBigButton;
    this.secondaryLightSmallButton = secondaryLightSmallButton;
    this.spinnerButton = spinnerButton;
    this.toolbar = toolbar;
    this.modelAutocomplete = modelAutocomplete;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiComponentsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiComponentsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout root that bind casts. It is
    // added to the parent only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_ui_components_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiComponentsTestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's value. The
    // code after the block turns that id into a resource name for the error message.
    missingId: {
      // Lookups run in field order. If several views are missing, only the earliest one is
      // reported, for example the primary light layout before any button.
      id = ResourceIds.borderlessPrimaryLightLayout;
      FrameLayout borderlessPrimaryLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (borderlessPrimaryLightLayout == null) {
        break missingId;
      }

      id = ResourceIds.borderlessPrimaryLightText;
      TextView borderlessPrimaryLightText = ViewBindings.findChildViewById(rootView, id);
      if (borderlessPrimaryLightText == null) {
        break missingId;
      }

      id = ResourceIds.borderlessSecondaryLightLayout;
      FrameLayout borderlessSecondaryLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (borderlessSecondaryLightLayout == null) {
        break missingId;
      }

      id = ResourceIds.borderlessSecondaryLightText;
      TextView borderlessSecondaryLightText = ViewBindings.findChildViewById(rootView, id);
      if (borderlessSecondaryLightText == null) {
        break missingId;
      }

      id = ResourceIds.chipButton;
      AppCompatButton chipButton = ViewBindings.findChildViewById(rootView, id);
      if (chipButton == null) {
        break missingId;
      }

      // The typed lookup assigns to SwitchMaterial, so a different widget under this id would fail
      // with a ClassCastException rather than the missing-view error.
      id = ResourceIds.enabledSwitch;
      SwitchMaterial enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = ResourceIds.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The eight styled buttons are checked from primary dark big through secondary light small,
      // the same order the constructor takes them.
      id = ResourceIds.primaryDarkBigButton;
      AppCompatButton primaryDarkBigButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryDarkBigButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryDarkSmallButton;
      AppCompatButton primaryDarkSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryDarkSmallButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryLightBigButton;
      AppCompatButton primaryLightBigButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryLightBigButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryLightSmallButton;
      AppCompatButton primaryLightSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryLightSmallButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryDarkBigButton;
      AppCompatButton secondaryDarkBigButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDarkBigButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryDarkSmallButton;
      AppCompatButton secondaryDarkSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDarkSmallButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryLightBigButton;
      AppCompatButton secondaryLightBigButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLightBigButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryLightSmallButton;
      AppCompatButton secondaryLightSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLightSmallButton == null) {
        break missingId;
      }

      id = ResourceIds.spinnerButton;
      AppCompatButton spinnerButton = ViewBindings.findChildViewById(rootView, id);
      if (spinnerButton == null) {
        break missingId;
      }

      // Uses ResourceIds.toolbar, the same id that StaticContentWebviewBinding and
      // WebviewWrapperBinding look up.
      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last two ids carry a ui prefix unlike the rest, so a failure here reports the prefixed
      // resource name.
      id = ResourceIds.uiModelAutocomplete;
      AutoCompleteTextView modelAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (modelAutocomplete == null) {
        break missingId;
      }

      id = ResourceIds.uiTextInputLayout1;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; keep that order when adding a
      // view, because most neighbours share a type.
      return new UiComponentsTestBinding((LinearLayout) rootView, borderlessPrimaryLightLayout,
          borderlessPrimaryLightText, borderlessSecondaryLightLayout, borderlessSecondaryLightText,
          chipButton, enabledSwitch, imageButton, primaryDarkBigButton, primaryDarkSmallButton,
          primaryLightBigButton, primaryLightSmallButton, secondaryDarkBigButton,
          secondaryDarkSmallButton, secondaryLightBigButton, secondaryLightSmallButton,
          spinnerButton, toolbar, modelAutocomplete, textInputLayout);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
