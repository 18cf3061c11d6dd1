package app.di3;

import de.renmeno.mobile.navigation.R;

/** The styleable attribute tables of the app's own views, as aapt makes them. */
public final class OpeningHoursStyleable {
    public static final int[] DebugInfoView = R.styleable.DebugInfoView;
    public static final int DebugInfoView_title = R.styleable.DebugInfoView_title;

    private OpeningHoursStyleable() {
    }
}
