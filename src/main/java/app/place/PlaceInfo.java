/*
 * A place description: title, subtitle, contact address and location address.
 */
package app.place;

public interface PlaceInfo {
    String getTitle();

    String getSubtitle();

    DetailedAddress getContact();

    FormattedAddress getLocation();
}
