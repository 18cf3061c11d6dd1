/*
 * Null-object PlaceInfo: one shared instance whose text getters return empty strings and whose
 * address getters build a new empty address on each call.
 */
package app.place;

public final class EmptyPlaceInfo implements PlaceInfo {
    public static final EmptyPlaceInfo INSTANCE = new EmptyPlaceInfo();

    private EmptyPlaceInfo() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public DetailedAddress getContact() {
        return new DetailedAddress("");
    }

    @Override
    public FormattedAddress getLocation() {
        return new FormattedAddress("");
    }
}
