package app.gallery

import f4.m_2
import o0.l_2

// Cached composable lambda with a centered progress indicator.
object GalleryComposables {
    /**
     * Key 167217366 matches the key GalleryLambda.content passes to n_2.T.
     */
    val content = v0.c_2.c(167217366, false, { scope: m_2, state: f4.b_2.c_2.c_3, composer: l_2, changed: Int ->
        GalleryLambda.content(scope, state, composer, changed)
    })
}
