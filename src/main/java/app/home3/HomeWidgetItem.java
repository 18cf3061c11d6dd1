/*
 * Marker type for home widget items; declares nothing beyond Identifiable.
 */
package app.home3;

import app.home.Identifiable;

public interface HomeWidgetItem extends Identifiable {
}
