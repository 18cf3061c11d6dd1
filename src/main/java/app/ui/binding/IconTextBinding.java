/*
 * Abstract data-binding base that exposes an icon view and a title view. Subclasses pass both
 * views, together with the binding component, root and local field count, up to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
	public final ImageView iconView;
	public final TextView titleView;
	protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView) { super(_bindingComponent, _root, _localFieldCount); this.iconView = iconView; this.titleView = titleView; }
}
