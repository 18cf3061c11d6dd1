/*
 * Abstract data-binding base that holds a container, an image and a label view. It also keeps a
 * protected ItemData model and a Kotlin zero-argument click callback, which subclasses set and
 * read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.model.ItemData;
import kotlin.jvm.functions.Function0;

public abstract class SharedDataBinding extends ViewDataBinding {

    protected ItemData viewModel;
    /**
     * Raw Function0: a Kotlin callback taking no arguments, stored untyped for subclasses to
     * invoke.
     */
    protected Function0 clickAction;
    public final LinearLayout container;

    public final ImageView image;

    public final TextView label;

    protected SharedDataBinding(Object obj, View view, int i, LinearLayout container, ImageView image, TextView label) {
        // obj, view and i go unchanged to the ViewDataBinding constructor. The three views are
        // stored as given.
        super(obj, view, i);
        this.container = container;
        this.image = image;
        this.label = label;
    }
}
