package app.images

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Images are asked for through Cloudinary at the quality's width with the device pixel ratio and the format asked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class ScaledImageUrlTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun scalesByQualityAndDensityAndKeepsNoUrlWithoutAnOriginal() {
        assertEquals("https://img.example/w_64,dpr_3.00/f_jpg/logos/club.png",
            ScaledImageUrl("logos/club.png", ImageQuality.LOGO, "jpg").toScaledUrl(context, "https://img.example/"))
        assertNull(ScaledImageUrl(null, ImageQuality.HIGH).toScaledUrl(context, "https://img.example/"))
    }
}
