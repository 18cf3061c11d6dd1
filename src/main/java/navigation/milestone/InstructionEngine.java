package navigation.milestone;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;

import java.util.List;

/**
 * Compares routes by their geometry.
 */
public final class InstructionEngine {
  private static final int PRECISION = 6;

  private InstructionEngine() {
  }

  /**
   * Index of the route in routes whose line lies closest to the given route: the one with the
   * smallest mean distance from the given route's points to its own points.
   */
  public static int findMostSimilar(DirectionsRoute route, List<DirectionsRoute> routes) {
    List<Point> points = PolylineUtils.decode(route.geometry(), PRECISION);
    int best = 0;
    double bestDistance = Double.MAX_VALUE;
    for (int i = 0; i < routes.size(); i++) {
      List<Point> other = PolylineUtils.decode(routes.get(i).geometry(), PRECISION);
      double sum = 0;
      for (Point p : points) {
        double nearest = Double.MAX_VALUE;
        for (Point q : other) {
          nearest = Math.min(nearest, TurfMeasurement.distance(p, q, TurfConstants.UNIT_METERS));
        }
        sum += nearest;
      }
      double mean = points.isEmpty() ? 0 : sum / points.size();
      if (mean < bestDistance) {
        bestDistance = mean;
        best = i;
      }
    }
    return best;
  }
}
