package galleryinjection;

import de.renmeno.mobile.navigation.ui.gallery.GalleryListActivity;

/**
 * Injects the gallery's image grid; the app's object graph implements it.
 */
public interface GalleryListActivityInjector {
    void injectGalleryListActivity(GalleryListActivity activity);
}
