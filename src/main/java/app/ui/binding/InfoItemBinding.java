/*
 * Declares the three views of an info row (icon, title and subtitle) for a data binding layout. It
 * also has protected fields for a drawable and two strings, which subclasses can read and set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  protected Drawable mDrawable;

  protected String mSubtitle;

  protected String mTitle;

  /**
   * Passes the binding component, root and local field count straight to ViewDataBinding; the
   * three view arguments are stored as given.
   */
  protected InfoItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView iconView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
