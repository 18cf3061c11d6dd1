package app.navigation.ui;

import androidx.lifecycle.LiveData;

import app.location.LocationItem;

import de.renmeno.mobile.maputils.MapStateHolder;
import de.renmeno.mobile.maputils.MarkerItem;

/**
 * observeState and observeRoute return raw LiveData, so callers must cast the values.
 */
public interface MapViewModel {
    void addListener(MapStateHolder p0);

    void removeListener(MapStateHolder p0);

    void removeMapListener(MapStateHolder p0);

    LiveData observeState();

    LiveData observeRoute();

    LocationItem createRequest(MarkerItem p0);
}
