/*
 * Declares an empty interface that just extends BaseMarker, adding nothing.
 */
package app.contract;

import app.base.BaseMarker;

public interface EventMarker extends BaseMarker {
}
