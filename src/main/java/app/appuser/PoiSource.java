package app.appuser;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

/**
 * Points of interest, fetched either in full or limited to a bounding box.
 */
public interface PoiSource {
    Flow getSource();

    Object fetchAll(Continuation continuation);

    Object fetchInBounds(BoundingBox bbox,
                         Continuation continuation);
}
