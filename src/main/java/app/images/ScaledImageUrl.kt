package app.images

import android.content.Context
import app.ext.toImageWidth
import app.utils.buildCloudinaryUrl

/**
 * quality.width is read as a dimension resource, so the pixel target width passed to Cloudinary
 * depends on the device's screen density.
 */
data class ScaledImageUrl(val originalUrl: String?, val quality: ImageQuality, val fileFormatConversion: String? = null) {

    /**
     * Builds a Cloudinary URL scaled to the dimension of [quality], or null without an original URL.
     */
    fun toScaledUrl(context: Context, cloudinaryBaseUrl: String): String? =
        originalUrl?.buildCloudinaryUrl(
            context = context,
            cloudinaryBaseUrl = cloudinaryBaseUrl,
            width = context.resources.getDimensionPixelSize(quality.width).toImageWidth(),
            cloudinaryFormat = fileFormatConversion
        )

}
