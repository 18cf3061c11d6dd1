package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Accessors for the colors and typography of the current theme.
 */
public final class AppThemeAccessor {
    /**
     * Single shared instance; the private constructor stops any other from being made.
     */
    public static final AppThemeAccessor INSTANCE = new AppThemeAccessor();

    private AppThemeAccessor() {
    }

        /**
         * Provides access to the {@link AdacColors} of the current theme.
         * @return the colors provided by the local composition.
         */

    public final AdacColors getColors(Composer $composer, int $changed) {
        // Fixed group key; the group must be closed by endReplaceableGroup below on every path,
        // and there is no early return.
        $composer.startReplaceableGroup(910946552);
        if (ComposerKt.isTraceInProgress()) {
            // Start and end are both guarded by isTraceInProgress, so they stay paired; the label
            // is only used for tracing.
            ComposerKt.traceEventStart(910946552, $changed, -1, "de.renmeno.mobile.navigation.ui.compose.theme.AppTheme.<get-colors> (Theme.kt:25)");
        }

        // Reads the nearest provided value; the cast assumes it holds AdacColors.
        AdacColors it = (AdacColors) $composer.consume(AdacThemeKt.getLocalAdacColors());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return it;
    }

        /**
         * Provides access to the {@link AppTypography} of the current theme.
         * @return the typography provided by the local composition.
         */

    public final AppTypography getTypography(Composer $composer, int $changed) {

        $composer.startReplaceableGroup(1272648919);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1272648919, $changed, -1, "de.renmeno.mobile.navigation.ui.compose.theme.AppTheme.<get-typography> (Theme.kt:28)");
        }

        // Same pattern as getColors, with its own group key.
        AppTypography it = (AppTypography) $composer.consume(AppTypographyKt.getLocalAppTypography());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return it;
    }
}
