/*
 * Renders one gallery image composable. It picks the image address from a ScaledImageUrl and a
 * content description, then passes both to k_2.a with the caller's modifier, which is wrapped
 * through calls that take aspectRatio and an 8f value, and with the progress lambda cached in
 * GalleryImageSingletons. Packed per-parameter bits in dirty decide whether the body runs, and a
 * closure registered at the end repeats the call.
 */
package app.gallery

import android.content.Context
import androidx.compose.ui.platform.d0_2
import f4.k_2
import app.images.ScaledImageUrl
import o0.l_2
import o0.n_2
import o0.x1_2
import r1.f_2
import app.di3.StringResources

fun GalleryImage(
    modifier: androidx.compose.ui.e_2?,
    aspectRatio: Float,
    url: ScaledImageUrl,
    imageUrl: String?,
    title: String?,
    parentComposer: l_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var aspectRatio = aspectRatio
    val composer = parentComposer.s(1231089153)
    var dirty = changed
    // Each bit of defaults marks a parameter left at its default value.
    val modifierDefault = defaults and 1
    // Each parameter owns a 3-bit slot in dirty: modifier 0xe, aspectRatio 0x70, url 0x380,
    // imageUrl 0x1c00 and title 0xe000. A defaulted parameter writes 6, shifted into its slot.
    // Otherwise, if the caller left the slot zero, 4 is written when composer.changed(...) is true
    // and 2 when it is false, so aspectRatio gets 32 or 16.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.changed(modifier)) 4 else 2) or changed
    }
    val aspectRatioDefault = defaults and 2
    if (aspectRatioDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.g(aspectRatio)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.changed(url)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.changed(imageUrl)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composer.changed(title)) 16384 else 8192)
    }
    // 0xb6db keeps bit 0 and two bits of each slot, and 9362 (0x2492) is the code 2, 16, 128,
    // 1024, 8192 in every slot with bit 0 clear. A default (6) masks to the same value as 2, while
    // 4 masks to 0, so any changed parameter forces the body to run.
    if ((dirty and 0xb6db) == 9362 && composer.v()) {
        composer.B()
    } else {
        if (modifierDefault != 0) {
            // Defaults are applied only on the path that runs the body, so after the skip branch
            // modifier and aspectRatio stay as received.
            modifier = androidx.compose.ui.e_2.a_5
        }
        if (aspectRatioDefault != 0) {
            aspectRatio = 4 / 3f
        }
        if (n_2.I()) {
            n_2.T(1231089153, dirty, -1, "com.example.mobile.navigation.ui.compose.gallery.GalleryImage (GalleryImage.kt:28)")
        }
        val context = composer.p(d0_2.g()) as Context
        val absUrl = if (imageUrl == null) {
            url.getOriginalUrl()
        } else {
            // A null result from toScaledUrl falls back to the original URL, just as a null
            // imageUrl does.
            url.toScaledUrl(context, imageUrl) ?: url.getOriginalUrl()
        }
        val resolvedTitle = if (title == null) {
            context.getString(StringResources.content_description_image_without_title)
        } else {
            title
        }
        k_2.a(
            absUrl,
            resolvedTitle,
            b1.a_2.a(androidx.compose.foundation.layout.c_2.b(
                androidx.compose.foundation.layout.n_2.e(
                    modifier,
                    0f,
                    1,
                    null
                ),
                aspectRatio,
                false,
                2,
                null
            ), i0.g_2.c(m2.g_2.g(8f))),
            GalleryImageSingletons.content,
            null,
            null,
            null,
            null,
            null,
            null,
            f_2.a.a(),
            0f,
            null,
            0,
            composer,
            3072,
            6,
            15344
        )
        if (n_2.I()) {
            n_2.S()
        }
    }
    // Lets the runtime call this function again when its scope is recomposed.
    val scope = composer.z()
    if (scope != null) {
        val recomposeModifier = modifier
        val recomposeAspectRatio = aspectRatio
        // changed is passed with bit 0 set; because 0xb6db keeps bit 0 and 9362 has it clear, that
        // bit prevents a skip. defaults is passed unchanged, so defaulted parameters are
        // reapplied.
        scope.a { nextComposer: l_2, _: Int ->
            GalleryImage(
                recomposeModifier,
                recomposeAspectRatio,
                url,
                imageUrl,
                title,
                nextComposer,
                x1_2.a(changed or 1),
                defaults
            )
        }
    }
}
