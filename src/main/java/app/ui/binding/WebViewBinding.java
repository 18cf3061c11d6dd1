/*
 * Binds a screen with a toolbar and a WebView under a FrameLayout root. Callers pass a root they
 * inflated themselves. bind requires both children, throws a NullPointerException naming the first
 * missing one, and casts the root last.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    private WebViewBinding(
            @NonNull final FrameLayout root,
            @NonNull final MaterialToolbar toolbar,
            @NonNull final WebView webView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull final View rootView) {

        // The id here is ViewIds.toolbar, while ChangelogBinding uses uiToolbar. Each layout must
        // declare the id its own binding reads.
        final int toolbarId = ViewIds.toolbar;
        final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            final String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int webViewId = ViewIds.webView;
        final WebView webView = ViewBindings.findChildViewById(rootView, webViewId);
        if (webView == null) {
            final String missingId = rootView.getResources().getResourceName(webViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to FrameLayout runs after both lookups. A root of another type fails with
        // ClassCastException only when both children exist.
        return new WebViewBinding((FrameLayout) rootView, toolbar, webView);
    }

}
