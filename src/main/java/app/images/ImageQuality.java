package app.images;

import app.di3.AppDimens;

/**
 * Each quality level holds the width constant read from AppDimens when the enum initializes.
 */
public enum ImageQuality {

        LOGO(AppDimens.scaledImageLogoQualityWidth),
        THUMBNAIL(AppDimens.scaledImageThumbnailQualityWidth),
        HIGH(AppDimens.scaledImageHighQualityWidth);

        private static final dt.a_2 entries = dt.b_2.a(values());

        private final int width;

        private ImageQuality(int width) {
            this.width = width;
        }

        public final int getWidth() {
            return this.width;
        }
    }
