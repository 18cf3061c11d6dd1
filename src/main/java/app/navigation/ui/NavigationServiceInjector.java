/*
 * Static setters that write a ReviewPrompter and a DeeplinkManager straight into a
 * PoiDetailFragment's fields; each call replaces that field's earlier value and does nothing else.
 */
package app.navigation.ui;

import app.maps.model.DeeplinkManager;
import app.review.ReviewPrompter;

public abstract class NavigationServiceInjector {
    public static void setAppReviewManager(PoiDetailFragment receiver, ReviewPrompter appReviewManager) {
        receiver.appReviewManager = appReviewManager;
    }

    public static void setDeeplinkManager(PoiDetailFragment receiver, DeeplinkManager deeplinkManager) {
        receiver.deeplinkManager = deeplinkManager;
    }
}
