/*
 * Data-binding class for a pin-and-symbol layout that extends IconTextBinding, passing the image
 * and text views up to it and keeping the frame container itself. A single dirty flag is set on
 * construction and by invalidateAll, reported by s and cleared by k.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.di3.ViewIds;

public class PinSymbolBinding extends IconTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view IDs to slots in the bindings array: the pin to 1 and the symbol to 2, matching the
   * casts in the private constructor, while slot 0 is read as the container.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.uiPin, 1);
    sViewsWithIds.put(ViewIds.uiSymbol, 2);
  }
  private long mDirtyFlags = -1L;
  // views
  private final FrameLayout container;

  public PinSymbolBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, v(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PinSymbolBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    B(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    y();
  }

  @Override
  public boolean s() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected void k() {
    synchronized(this) {
        mDirtyFlags = 0x0L;
    }
  }

}
