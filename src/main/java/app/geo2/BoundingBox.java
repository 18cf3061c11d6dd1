/*
 * Immutable value holding the four edges of a latitude/longitude box, with equality over all four
 * doubles. The constructor takes north, west, south and east in that order and checks nothing, so
 * swapped or out-of-range edges are stored as given.
 */
package app.geo2;

public final class BoundingBox {
    private final double latNorth;
    private final double lonWest;
    private final double latSouth;
    private final double lonEast;

    public BoundingBox(double latNorth, double lonWest,
                       double latSouth, double lonEast) {
        super();
        this.latNorth = latNorth;
        this.lonWest = lonWest;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
    }

    public final double getLatNorth() {
        return latNorth;
    }

    public final double getLonWest() {
        return lonWest;
    }

    public final double getLatSouth() {
        return latSouth;
    }

    public final double getLonEast() {
        return lonEast;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BoundingBox)) return false;
        // Double.compare instead of == makes NaN equal to NaN and 0.0 unequal to -0.0, which
        // matches Double.hashCode below.
        if (Double.compare(latNorth, ((BoundingBox) other).latNorth)
                != 0) return false;
        if (Double.compare(lonWest, ((BoundingBox) other).lonWest)
                != 0) return false;
        if (Double.compare(latSouth, ((BoundingBox) other).latSouth)
                != 0) return false;
        if (Double.compare(lonEast, ((BoundingBox) other).lonEast)
                != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order with multiplier 31, so two boxes that equals accepts
        // always get the same hash.
        int prime = 31;
        int result = 0;
        result = prime * result + Double.hashCode(latNorth);
        result = prime * result + Double.hashCode(lonWest);
        result = prime * result + Double.hashCode(latSouth);
        result = prime * result + Double.hashCode(lonEast);
        return result;
    }

    @Override
    public String toString() {
        // Prints with the prefix Bbox, for example Bbox(latNorth=1.0, lonWest=2.0, latSouth=0.0,
        // lonEast=3.0).
        return "Bbox("
                + "latNorth=" + latNorth + ", "
                + "lonWest=" + lonWest + ", "
                + "latSouth=" + latSouth + ", "
                + "lonEast=" + lonEast + ")";
    }
}
