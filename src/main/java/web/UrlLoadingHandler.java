/*
 * Contract deciding whether a WebView URL load is taken over.
 */
package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface UrlLoadingHandler {

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

}
