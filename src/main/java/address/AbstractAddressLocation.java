package address;

import android.content.Context;

import de.renmeno.mobile.geocodingcomponent.business.Feature;

import app.geo.LatLon;
import app.location.LocationItem;
import app.location.LocationType;
import app.place.DetailedAddress;
import app.place.FormattedAddress;
import distance.DistanceDisplayOptions;
import distance.DistanceViewData;

/**
 * Base class for implementations of the LocationItem interface that are backed by a geocoding
 * Feature. The interface methods delegate to the LocationItem defaults.
 */
public abstract class AbstractAddressLocation implements LocationItem {

    /**
     * Each method below passes this object to the matching LocationItemDefaults method, so results
     * depend on the subclass's getters.
     */
    abstract public Feature getFeature();

    @Override
    public LatLon getSourceLocation() {
        return LocationItem.LocationItemDefaults.getSourceLocation(this);
    }

    @Override
    public LocationType getLocationType() {
        return LocationItem.LocationItemDefaults.getLocationType(this);
    }

    @Override
    public String getPrefilledSearch(Context context) {
        return LocationItem.LocationItemDefaults.getPrefilledSearch(this, context);
    }

    @Override
    public String getRouteStopAddress(Context context) {
        return LocationItem.LocationItemDefaults.getRouteStopAddress(this, context);
    }

    public String getLinearDistanceOnlyText(Context context) {
        return LocationItem.LocationItemDefaults.getLinearDistanceOnlyText(this, context);
    }

    @Override
    public DetailedAddress getDetailedFormattedAddress(Context context) {
        return LocationItem.LocationItemDefaults.getDetailedFormattedAddress(this, context);
    }

    @Override
    public FormattedAddress getListItemFormattedAddress(Context context) {
        return LocationItem.LocationItemDefaults.getListItemFormattedAddress(this, context);
    }

    @Override
    public DistanceViewData getDistanceViewData(Context context, DistanceDisplayOptions options) {
        return LocationItem.LocationItemDefaults.getDistanceViewData(this, context, options);
    }

    @Override
    public LatLon getTargetLocation() {
        return LocationItem.LocationItemDefaults.getTargetLocation(this);
    }
}
