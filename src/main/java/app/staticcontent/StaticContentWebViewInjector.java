/*
 * Static setters that place dependencies into StaticContentWebViewActivity fields. Parameter names
 * differ from targets: contentLoader sets streamUseCase, contentTitle sets webViewClientFactory,
 * and contentFooter sets viewModel.
 */
package app.staticcontent;

import de.renmeno.coreui.content.ui.StaticContentWebViewActivity;

import web.StaticContentStreamUseCase;
import web.WebViewClientFactory;

public abstract class StaticContentWebViewInjector {
    public static void setContentLoader(
            StaticContentWebViewActivity instance,
            StaticContentStreamUseCase contentLoader
    ) {
        // Overwrites any earlier value with the argument as given.
        instance.streamUseCase = contentLoader;
    }

    public static void setContentTitle(
            StaticContentWebViewActivity instance,
            WebViewClientFactory.Factory contentTitle
    ) {
        instance.webViewClientFactory = contentTitle;
    }

    public static void setContentFooter(
            StaticContentWebViewActivity instance,
            StaticContentUrlViewModel contentFooter
    ) {
        instance.viewModel = contentFooter;
    }
}
