/*
 * Wraps the fragment_webview layout, whose root is a LinearLayout holding a progress bar, a
 * Material toolbar and a WebView, and exposes them as final fields. inflate creates the view tree
 * and hands it to bind, which is also the entry point for an existing view. bind either returns a
 * binding with all three children or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.fragment_webview`. */
public final class FragmentWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Named uiProgressBar although the constructor parameter is progressBar; both refer to the
     * view found under ResourceIds.uiProgressBar.
     */
    public final ProgressBar uiProgressBar;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    private FragmentWebviewBinding(
            LinearLayout rootView,
            ProgressBar progressBar,
            MaterialToolbar toolbar,
            WebView webView) {
        this.rootView = rootView;
        this.uiProgressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_webview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks progress bar, toolbar, then WebView; the first that is absent stops the chain, and
     * its id, still in id, is resolved to a resource name for the NullPointerException message.
     */
    public static FragmentWebviewBinding bind(View root) {
        int id = ResourceIds.uiProgressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = ResourceIds.uiToolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar != null) {
                id = ResourceIds.uiWebView;
                WebView webView = ViewBindings.findChildViewById(root, id);
                if (webView != null) {
                    return new FragmentWebviewBinding((LinearLayout) root, progressBar, toolbar, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
