/*
 * Declares an empty interface with no members, only extending BaseMarker.
 */
package app.contract;

import app.base.BaseMarker;

public interface DisplayMarker extends BaseMarker {
}
