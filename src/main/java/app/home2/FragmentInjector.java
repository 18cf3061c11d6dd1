package app.home2;

/** The home tab's injector on its screen's fragment component. */
public interface FragmentInjector {
  void injectHomeTabBottomSheetFragment(HomeTabBottomSheetFragment homeTabBottomSheetFragment);
}
