package app.di3;

import de.renmeno.mobile.navigation.R;

/** The text appearances the app's views set in code, from the app's styles. */
public final class TextAppearances {
    public static final int Body2Primary = R.style.TextAppearance_Body2Primary;
    public static final int Subtitle2Primary = R.style.TextAppearance_Subtitle2Primary;
    public static final int Subtitle2Secondary = R.style.TextAppearance_Subtitle2Secondary;

    private TextAppearances() {
    }
}
