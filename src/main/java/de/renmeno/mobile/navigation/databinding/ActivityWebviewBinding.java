/*
 * Wraps an inflated activity_webview view tree: bind finds the toolbar and the web view under the
 * root, using ids from ViewIds rather than R.id, and keeps both with the root LinearLayout.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di3.ViewIds;

/** Binding for `R.layout.activity_webview`: the toolbar and the web view of the legal pages. */
public final class ActivityWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    private ActivityWebviewBinding(LinearLayout rootView, MaterialToolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both lookups nest inside one another and share one throw at the end; id is updated before
     * the second lookup, so with the toolbar found but no web view the message names
     * ViewIds.webView, and with no toolbar it names ViewIds.toolbar without searching further.
     */
    public static ActivityWebviewBinding bind(View root) {
        int id = ViewIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = ViewIds.webView;
            WebView webView = ViewBindings.findChildViewById(root, id);
            if (webView != null) {
                return new ActivityWebviewBinding((LinearLayout) root, toolbar, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
