package galleryinjection;

import de.renmeno.mobile.navigation.ui.gallery.GalleryActivity;

/**
 * Injects the full-screen gallery; the app's object graph implements it.
 */
public interface GalleryActivityInjector {
    void injectGalleryActivity(GalleryActivity activity);
}
