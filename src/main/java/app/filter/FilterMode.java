package app.filter;

public enum FilterMode {
    OnlyFilterVisible,
    NewHttpRequestRequired;

    /**
     * Built from values() when the enum initializes, so adding or reordering constants changes its
     * input.
     */
    private static final dt.a_2 $ENTRIES = dt.b_2.a(values());
}
