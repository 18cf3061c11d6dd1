/*
 * Three choices for handling a start location, each carrying a fixed label returned by getLabel,
 * for example ADD giving "add_location_as_start".
 */
package analytics.tracking;

public enum StartLocationAction {
    REPLACE("replace_start_with_location"),
    ADD("add_location_as_start"),
    CANCEL("cancel");

    private final String label;
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    StartLocationAction(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
