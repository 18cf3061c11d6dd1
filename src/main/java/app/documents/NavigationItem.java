/*
 * Enum of navigation targets, each carrying a string id read by getId; IMPRINT is its only entry.
 */
package app.documents;

public enum NavigationItem {

    IMPRINT("imprint_navi");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String navId;

    private NavigationItem(String navId) {
        this.navId = navId;
    }

    public final String getId() {
        return navId;
    }
}
