/*
 * Looks up one URL under a fixed key in the endpoint configuration's URL map and returns it
 * unchanged.
 */
package login;

import de.renmeno.mobile.core.config.EndpointsConfig;

public abstract class AccountWebpageUrls {
    public static final String getWebpageUrl(EndpointsConfig endpointsConfig) {
        return lookupWebpageUrl(endpointsConfig);
    }

    private static final String lookupWebpageUrl(EndpointsConfig endpointsConfig) {
        return endpointsConfig.getUrls().get("mein_adac_webpage_url");
    }
}
