/*
 * Declares an empty interface; its sole content is extending BaseMarker.
 */
package app.contract;

import app.base.BaseMarker;

public interface CardMarker extends BaseMarker {
}
