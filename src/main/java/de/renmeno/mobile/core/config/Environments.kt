/*
 * Groups endpoint configs by environment name, plus an optional forced-update setting. The two get
 * methods use !! and throw when the name is missing, so callers check hasEnvironment or hasRelease
 * first.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Environments(
    val map: Map<String, EndpointsConfig>,
    val forcedUpdate: ForcedUpdate?
) {
    fun hasEnvironment(name: String) = map.containsKey(name)
    val hasRelease: Boolean get() = map.containsKey(RELEASE)
    fun getEnvironment(profile: String): EndpointsConfig = map[profile]!!
    fun getRelease(): EndpointsConfig = map[RELEASE]!!

    companion object {
        const val RELEASE = "release"
    }
}
