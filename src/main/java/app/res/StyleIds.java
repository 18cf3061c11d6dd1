package app.res;

import de.renmeno.mobile.navigation.R;

/** The app's style ids that the code reads by name (R.style's, which aapt numbers). */
public abstract class StyleIds {
  public static int BottomSheetTheme = R.style.BottomSheetTheme;
}
