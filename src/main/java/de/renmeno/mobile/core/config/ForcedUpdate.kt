/*
 * Wraps the optional Android settings found under the JSON key android.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ForcedUpdate(val android: ForceAndroid?)
