/*
 * Sends every URL the WebView tries to load to an ACTION_VIEW intent, started from the WebView's
 * own context, and reports the load as handled.
 */
package web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class ExternalLinkHandler implements UrlLoadingHandler {

    @Override
    public boolean shouldOverrideUrlLoading(
        WebView view,
        WebResourceRequest request
    ) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null request leaves the intent with no data URI.
        intent.setData(request != null ? request.getUrl() : null);
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        }
        // Returns true even when nothing was started because the view or its context was null, so
        // the WebView still skips the load.
        return true;
    }
}
