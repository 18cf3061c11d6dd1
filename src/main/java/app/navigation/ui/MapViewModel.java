/*
 * Contract for a map screen's model: callbacks for moving, idle and area search take a
 * MapStateHolder, two LiveData streams expose state and route, and markers become LocationItem
 * requests.
 */
package app.navigation.ui;

import androidx.lifecycle.LiveData;

import app.location.LocationItem;

import de.renmeno.mobile.maputils.MapStateHolder;
import de.renmeno.mobile.maputils.MarkerItem;

public interface MapViewModel {
    void onMapMoving(MapStateHolder mapState);

    void onMapIdle(MapStateHolder mapState);

    void searchMapArea(MapStateHolder mapState);

    LiveData observeState();

    LiveData observeRoute();

    LocationItem createRequest(MarkerItem marker);
}
