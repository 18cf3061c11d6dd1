/*
 * Data binding for a row with an icon and two texts. The constructor maps the layout's four views,
 * hands the icon and text views to InfoItemBinding, and marks everything dirty. executeBindings
 * later reads the inherited drawable, title and subtitle values and writes only the views whose
 * bits in dirtyFlags are set, with 0x8 forcing all three.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ext.ImageViewExtensionsKt;

public class RowIconTextBinding extends InfoItemBinding {

    /**
     * These nulls tell mapBindings that there are no included layouts and no extra id-only views
     * to collect.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    // Dirty bits: 0x1 drawable, 0x2 title, 0x4 subtitle, 0x8 everything
    private long dirtyFlags = -1;

    public RowIconTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: index 0 is the root, and indexes 1 to 3 are the
        // icon and text views cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private RowIconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]
        );
        // The tags served only to let mapBindings locate these views, so they are cleared
        // afterwards.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to write all three views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a bit set while the writes below run
        // is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable drawableObserver = this.drawable;
        String titleObserver = this.title;
        String subtitleObserver = this.subtitle;

        // 0x9 is the drawable bit plus the full-rebind bit; for example, flags 0x2 skip this write
        // and only the title write (0xa) runs, while 0x8 runs all three.
        if ((dirtyFlags & 0x9L) != 0) {
            ImageViewExtensionsKt.setImage(this.iconView, drawableObserver);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleObserver);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleObserver);
        }
    }
}
