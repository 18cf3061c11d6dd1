/*
 * Wraps a layout whose root is a RelativeLayout and which has no bound children. bind rejects a
 * null root with a NullPointerException, casts the root, and stores it as both root and
 * rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * The same object as root, exposed publicly.
     */
    public final RelativeLayout rootLayout;

    private RelativeRootBinding(RelativeLayout root, RelativeLayout rootLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RelativeLayout rootView2 = (RelativeLayout) rootView;

        return new RelativeRootBinding(rootView2, rootView2);
    }

}
