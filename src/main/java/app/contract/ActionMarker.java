/*
 * Declares an empty interface whose only content is extending BaseMarker.
 */
package app.contract;

import app.base.BaseMarker;

public interface ActionMarker extends BaseMarker {
}
