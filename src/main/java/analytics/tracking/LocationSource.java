/*
 * Three constants, each bound to a fixed lowercase label that getLabel returns unchanged, such as
 * CURRENT_LOCATION giving "current_location".
 */
package analytics.tracking;

public enum LocationSource {
    CURRENT_LOCATION("current_location"),
    NOT_CURRENT_LOCATION("not_current_location"),
    NOT_AVAILABLE("not_available");

    private final String label;
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    LocationSource(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
