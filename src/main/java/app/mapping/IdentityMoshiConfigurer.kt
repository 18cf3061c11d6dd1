/*
 * Passes the given Moshi builder back unchanged, adding no adapters or settings.
 */
package app.mapping

import com.squareup.moshi.Moshi

class IdentityMoshiConfigurer : Transformer {

    override fun transform(moshiBuilder: Moshi.Builder) = moshiBuilder // Identity transformation

}
