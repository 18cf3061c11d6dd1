/*
 * Names three image quality levels, each tied to a target width that is read from AppDimens.
 */
package app.images;

import app.di3.AppDimens;

public enum ImageQuality {

        LOGO(AppDimens.scaledImageLogoQualityWidth),
        THUMBNAIL(AppDimens.scaledImageThumbnailQualityWidth),
        HIGH(AppDimens.scaledImageHighQualityWidth);

        private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

        private final int width;

        /**
         * The width is fixed when the enum class initializes, from the AppDimens value at that
         * moment.
         */
        private ImageQuality(int width) {
            this.width = width;
        }

        public final int getWidth() {
            return this.width;
        }
    }
