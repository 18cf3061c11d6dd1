/*
 * Component hook that HiltFragment.inject calls to inject fields into itself as a
 * GasStationListSheet.
 */
package gasstation.injection;

public interface ActivityInjector {
    void injectActivity(GasStationListSheet listSheet);
}
