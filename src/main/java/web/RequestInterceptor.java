/*
 * Contract for answering a WebView resource request with a WebResourceResponse chosen by the
 * implementation.
 */
package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface RequestInterceptor {

    WebResourceResponse shouldInterceptRequest(
        WebView view,
        WebResourceRequest request
    );

}
