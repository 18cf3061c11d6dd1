/*
 * Declares an empty interface that adds nothing beyond extending BaseMarker.
 */
package app.contract;

import app.base.BaseMarker;

public interface BrandMarker extends BaseMarker {
}
