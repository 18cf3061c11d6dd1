/*
 * Emits the loading placeholder wrapped by GalleryComposables. It builds the same centered layout
 * node and 24f-sized s0_2.a indicator as GalleryImageLambda, but the color is the fixed value
 * g1_2.b.f() instead of a theme lookup. The starts and ends on composer must stay in mirrored
 * order.
 */
package app.gallery

import androidx.compose.foundation.layout.f_2
import e1.g1_2
import f4.m_2
import m0.s0_2
import o0.g2_2
import o0.h3_2
import o0.i_2
import o0.l_2
import o0.n_2
import ui.layer.g_2

internal object GalleryLambda {

    fun content(scope: m_2, state: f4.b_2.c_2.c_3, composer: l_2, changed: Int) {
        // With mask 0x281 (bits 0, 7, 9), only a masked value of 128 together with composer.v()
        // being true reaches the skip. For example, 640 masks to 640 and runs the body.
        if ((changed and 0x281) != 128 || !composer.v()) {
            if (n_2.I()) {
                n_2.T(167217366, changed, -1, "com.example.mobile.navigation.ui.compose.gallery.ComposableSingletons${'$'}GalleryKt.lambda-1.<anonymous> (Gallery.kt:136)")
            }
            val fillMaxSize = androidx.compose.foundation.layout.n_2.c(
                androidx.compose.ui.e_2.a_5,
                0f,
                1,
                null
            )
            val center = z0.b_2.a.c()
            composer.e(733328855)
            var density = f_2.h(center, false, composer, 6)
            composer.e(-1323940314)
            val groupIndex = i_2.a(composer, 0)
            val currentCompositionLocalMap = composer.G()
            val nodeCompanion = g_2.M0
            val factory = nodeCompanion.a()
            val materialized = r1.v_2.b(fillMaxSize)
            // i_2.c() is called when composer.x() is not an o0.e_2.
            if ((composer.x() as? o0.e_2) == null) {
                i_2.c()
            }
            composer.u()
            // The node is created through composer.o(factory) only when composer.n() is true;
            // otherwise composer.I() is called.
            if (composer.n()) {
                composer.o(factory)
            } else {
                composer.I()
            }
            val updater = h3_2.a(composer)
            h3_2.b(updater, density, nodeCompanion.e())
            h3_2.b(updater, currentCompositionLocalMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            // groupIndex is written again only when updater.n() is true or updater.f() returns a
            // different value.
            if (updater.n() || updater.f() != groupIndex) {
                updater.J(groupIndex)
                updater.K(groupIndex, setCompositeKeyHash)
            }
            materialized.invoke(g2_2.a(g2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val boxScope = androidx.compose.foundation.layout.g_2.a
            // aspectRatio holds a color, not a ratio: it is g1_2.b.f().
            var aspectRatio = g1_2.b.f()
            var fillMaxSize2 = androidx.compose.foundation.layout.n_2.h(
                androidx.compose.ui.e_2.a_5,
                m2.g_2.g(24f)
            )
            // 438 (0x1b6) differs from the 390 used with the theme color only by 0x30, which lies
            // in the second argument's slot under the 3-bit layout.
            s0_2.a(
                fillMaxSize2,
                aspectRatio,
                m2.g_2.g(2f),
                0L,
                0,
                composer,
                438,
                24
            )
            // These four closings mirror, in reverse order, the three composer.e starts and
            // composer.u().
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n_2.I()) {
                n_2.S()
            }
            return
        }
        composer.B()
        return
    }
}
