/*
 * Read two entries of the config's urls by fixed key, as nullable strings.
 */
package endpoints

import de.renmeno.mobile.core.config.EndpointsConfig

val EndpointsConfig.cssBaseUrl: String?
    get() = urls["css_base_url"]

val EndpointsConfig.membershipUrl: String?
    get() = urls["membership_url"]
