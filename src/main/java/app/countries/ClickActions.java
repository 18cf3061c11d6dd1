package app.countries;

/**
 * Ids of the bindable properties the country info bindings notify (the data-binding compiler's BR
 * table; there is no compiler in this build).
 */
public class ClickActions {
    public static final int _all = 0;
    public static final int customRegulationsClickListener = 1;
    public static final int entryRegulationsClickListener = 2;
    public static final int trafficClickListener = 3;
}
