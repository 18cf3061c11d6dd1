package app.navigation.ui;

/**
 * The object from generatedComponent() is cast to this type to inject a PoiDetailFragment.
 */
public interface FragmentInjector {
    void injectPoiDetailFragment(PoiDetailFragment fragment);
}
