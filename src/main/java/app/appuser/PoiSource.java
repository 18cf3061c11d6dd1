package app.appuser;

import zt.f_2;

/**
 * Points of interest, fetched either in full or limited to a bounding box.
 */
public interface PoiSource {
    f_2 getSource();

    Object fetchAll(bt.d_2 continuation);

    Object fetchInBounds(BoundingBox bbox,
                         bt.d_2 continuation);
}
