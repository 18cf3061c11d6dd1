package app.mapping

import rd.v_2

/**
 * Hands back the same builder instance without registering anything on it.
 */
class IdentityMoshiConfigurer : Transformer {

    override fun transform(moshiBuilder: v_2.b_2) = moshiBuilder // Identity transformation

}
