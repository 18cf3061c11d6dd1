/*
 * Binds the charger count views of a merge layout that inflate attaches straight into a parent.
 * bind checks the count text first and then the icon. If either is absent, it throws a
 * NullPointerException that names the id's resource, so a returned binding always holds both
 * views.
 */
package dp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/**
 * Binds element_total_charger_count (a merge layout) into its parent: the plug icon and the count.
 */
public final class TotalChargerCountBinding implements ViewBinding {
  /**
   * Same as the parent passed to inflate, since the merged views have no root of their own.
   */
  private final View rootView;

  public final TextView chargerCount;

  public final ImageView uiIcon;

  private TotalChargerCountBinding(View rootView, TextView chargerCount, ImageView uiIcon) {
    this.rootView = rootView;
    this.chargerCount = chargerCount;
    this.uiIcon = uiIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TotalChargerCountBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the views to it; bind then searches that parent.
    inflater.inflate(LayoutIds.element_total_charger_count, parent);
    return bind(parent);
  }

  public static TotalChargerCountBinding bind(View rootView) {
    int id;
    // After a break, id still names the failed lookup used in the message below.
    missingId: {
      id = ViewIds.uiChargerCount;
      TextView chargerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargerCount == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      // Cast without a check: a view with this id of another type throws ClassCastException.
      ImageView uiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uiIcon == null) {
        break missingId;
      }

      return new TotalChargerCountBinding(rootView, chargerCount, uiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
