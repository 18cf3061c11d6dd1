/*
 * Inflates a FrameLayout-rooted layout holding a toolbar and a WebView and exposes both. inflate
 * adds the root to the parent only after inflation, then calls bind. bind checks the toolbar
 * before the WebView and throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.bridge.ResourceIds;

import com.google.android.material.appbar.MaterialToolbar;

public final class StaticContentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found through ResourceIds.toolbar, so the layout must give its toolbar exactly that id.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  private StaticContentWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static StaticContentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticContentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_static_content_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticContentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Order matters for the message: if both views are missing, the error names the toolbar id,
      // because the first failure breaks out.
      id = ResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found; id is overwritten, so a failure here reports
      // ResourceIds.webView.
      id = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new StaticContentWebviewBinding((FrameLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
