/*
 * Data-binding class for a clickable row with a container, an image and a label. A dirty-flag
 * bitmask records pending refreshes, k takes and clears it under a lock and pushes the view
 * model's image and label resources into the views, and a click on the container runs the stored
 * click action.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickDispatcher;
import app.ext.ImageViewExtensionsKt;
import app.model.ItemData;
import kotlin.jvm.functions.Function0;

public class ClickableTextBinding extends SharedDataBinding
    implements ClickDispatcher.OnClickHandler {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;

  /**
   * Pending-refresh bits: 4 triggers both the click listener and the content, 1 is the other bit
   * in the mask 5 tested by k, and 0 means nothing is pending.
   */
  private long mDirtyFlags;

  private final View.OnClickListener clickListener;

  public ClickableTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, v(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private ClickableTextBinding(androidx.databinding.DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[0],
        (ImageView) bindings[1],
        (TextView) bindings[2]);

    this.mDirtyFlags = -1L;

    // set up views
    this.container.setTag(null);
    this.image.setTag(null);
    this.label.setTag(null);

    B(root);

    // set up click listeners
    this.clickListener = new ClickDispatcher(this, 1);

    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any other pending bit is replaced by bit 4, which already
      // makes k do all of its work.
      mDirtyFlags = 4L;
    }

    this.y();
  }

  @Override
  protected void k() {
    long dirtyFlags = 0;

    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    int image = 0;
    int label = 0;
    ItemData handle = this.viewModel;

    // Mask 5 covers bits 1 and 4; after invalidateAll the flags are 4, and 4 & 5 = 4, so the
    // resources are read. A null viewModel leaves both ids at 0, and those zeros are still passed
    // on below.
    if ((dirtyFlags & 5L) != 0 && handle != null) {
      label = handle.getLabelRes();

      image = handle.getImageRes();
    }

    if ((dirtyFlags & 4L) != 0) {
      this.container.setOnClickListener(this.clickListener);
    }

    if ((dirtyFlags & 5L) != 0) {
      ImageViewExtensionsKt.setImageRes(this.image, image);

      this.label.setText(label);
    }
  }

  @Override
  public boolean s() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // OnClickHandler

  @Override
  public final void onClick(int sourceId, View source) {
    // sourceId and source are ignored; with no click action set, the click does nothing.
    Function0 handle = this.clickAction;
    boolean handler = handle != null;

    if (handler) {
      handle.invoke();
    }
  }
}
