/*
 * Chooses a radius of 25 or 50 from how close the nearest intersection of the current step lies to
 * a given location.
 */
package navigation.milestone;

import com.mapbox.api.directions.v5.models.StepIntersection;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import com.mapbox.turf.TurfClassification;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

public abstract class ArrivalRadiusCalculator {

    // Uses a smaller radius when the nearest intersection lies within 40 meters of the location.
    public static double radiusFor(Point location, RouteProgress progress) {
        // Intersections come from the current step of the current leg; each is reduced to its
        // location point for the Turf nearest-point search.
        List<StepIntersection> intersections = progress.currentLegProgress().currentStepProgress().intersections();
        List<Point> intersectionsAsPoints = new ArrayList<>();
        for (StepIntersection intersection : intersections) {
            intersectionsAsPoints.add(intersection.location());
        }
        Point closestPointToLocation = TurfClassification.nearestPoint(location, intersectionsAsPoints);
        // A nearest point equal to the location returns 50 without measuring any distance.
        if (closestPointToLocation.equals(location)) {
            return 50.0d;
        }
        double distanceToLocationInMeters = TurfMeasurement.distance(location, closestPointToLocation, "meters");
        // The bound is inclusive: a distance of 40.0 meters gives 25 and 40.5 gives 50.
        return distanceToLocationInMeters <= ((double) 40) ? (double) 25 : (double) 50;
    }
}
