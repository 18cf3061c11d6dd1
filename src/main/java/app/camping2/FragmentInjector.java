package app.camping2;

/**
 * Injects the camping list sheet; the app's object graph implements it.
 */
public interface FragmentInjector {
    void inject(CampingBottomSheetFragment fragment);
}
