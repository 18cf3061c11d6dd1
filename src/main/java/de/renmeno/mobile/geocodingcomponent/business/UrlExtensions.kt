/*
 * Reads the geocoding base URL from endpoint config, or an empty string when absent.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.core.config.EndpointsConfig

fun EndpointsConfig.getGeocodingUrl(): String = urls["geocoding_url"] ?: ""
