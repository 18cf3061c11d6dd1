/*
 * Component interface that injects the dependencies of a TrafficDetailBottomSheetFragment.
 */
package app.hilt;

public interface FragmentInjector {
    void inject(TrafficDetailBottomSheetFragment trafficDetailBottomSheetFragment);
}
