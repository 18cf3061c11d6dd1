package app.documents;

public enum NavigationItem {

    /**
     * The single constant; getId() returns this string unchanged.
     */
    IMPRINT("imprint_navi");

    private static final dt.a_2 entries = dt.b_2.a(values());

    private final String navId;

    private NavigationItem(String navId) {
        this.navId = navId;
    }

    public final String getId() {
        return navId;
    }
}
