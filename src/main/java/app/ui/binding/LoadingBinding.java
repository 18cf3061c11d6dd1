/*
 * Binds a loading layout with a ConstraintLayout root, a ProgressBar and a text view. bind looks
 * up the indicator first and then the text, and throws with the name of the first id missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatTextView loadingText;

  private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingIndicator,
      @NonNull AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Both child checks run before the root is cast. A missing child is therefore reported even when
   * the root has the wrong type; the ConstraintLayout cast happens only once both are found.
   */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiLoadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = ViewIds.uiLoadingText;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingBinding((ConstraintLayout) rootView, loadingIndicator, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
