package app.di3;

import de.renmeno.mobile.navigation.R;

// Dimension resource ids: the image widths that ImageQuality reads, the sheets' margin and corner radius.
public abstract class AppDimens {
    public static int scaledImageLogoQualityWidth = R.dimen.scaled_image_logo_quality_width;
    public static int scaledImageThumbnailQualityWidth = R.dimen.scaled_image_thumbnail_quality_width;
    public static int scaledImageHighQualityWidth = R.dimen.scaled_image_high_quality_width;
    public static int margin_large = R.dimen.margin_large;
    public static int margin_medium = R.dimen.margin_medium;
    public static int bottom_sheet_picker_radius = R.dimen.bottom_sheet_picker_radius;
    // The charging plug rows' paddings.
    public static int margin_default = R.dimen.margin_default;
    public static int margin_small = R.dimen.margin_small;
    public static int margin_gigantic = R.dimen.margin_gigantic;
}
