/*
 * Two tabs, places and routes, each pairing a view id from ViewIds with a title string resource
 * from StringResources. getValue returns the view id and getId returns the title resource, which
 * is how ValueSourceWithId reads each tab.
 */
package ralvivio;

import de.renmeno.mobile.navigation.ui.shared.ValueSourceWithId;

import app.di3.StringResources;
import app.di3.ViewIds;

public enum FavoritesTab implements ValueSourceWithId {

    PLACES(ViewIds.favorites_tab_places, StringResources.bookmarks_tabs_places_title),
    ROUTES(ViewIds.favorites_tab_routes, StringResources.bookmarks_tabs_routes_title);

    private final int value;
    private final int titleRes;

    FavoritesTab(int value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
    }

    @Override
    public int getId() {
        return titleRes;
    }

    @Override
    public int getValue() {
        return value;
    }
}
