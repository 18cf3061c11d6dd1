package app.navigation.ui;

import app.maps.model.DeeplinkManager;
import app.review.ReviewPrompter;

public abstract class NavigationServiceInjector {
    /**
     * setEventBus assigns appReviewManager, and setSettings assigns deeplinkManager, despite their
     * names.
     */
    public static void setEventBus(PoiDetailFragment receiver, ReviewPrompter service) {
        receiver.appReviewManager = service;
    }

    public static void setSettings(PoiDetailFragment receiver, DeeplinkManager settings) {
        receiver.deeplinkManager = settings;
    }
}
