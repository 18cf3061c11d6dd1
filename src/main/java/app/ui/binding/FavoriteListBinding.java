/*
 * Binds a ConstraintLayout list screen: a RecyclerView, a loading ProgressBar, an
 * ExpandingErrorView used as the empty view, and a separator. bind finds the four children by id
 * in field order and passes them with the root to the private constructor. If a child is absent,
 * it throws a NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import app.di3.ViewIds;

public final class FavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandingErrorView emptyView;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final View separator;

  private FavoriteListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ExpandingErrorView emptyView, @NonNull final RecyclerView favoriteRecyclerView,
      @NonNull final ProgressBar loadingBar, @NonNull final View separator) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.loadingBar = loadingBar;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiEmptyView;
      ExpandingErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.uiFavoriteRv;
      RecyclerView favoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.uiLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.uiSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new FavoriteListBinding((ConstraintLayout) rootView, emptyView, favoriteRecyclerView,
          loadingBar, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
