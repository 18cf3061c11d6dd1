/*
 * Country-information topics, each tied at construction to the string resource id of its toolbar
 * title.
 */
package countryinfo2;

import app.resources.StringResources;

public enum CountryInfoTopic {
    TRAFFIC_REGULATIONS(StringResources.country_info_traffic_toolbar_title),
    ENTRY_REGULATIONS(StringResources.country_info_entry_regulations_toolbar_title),
    CUSTOM_REGULATIONS(StringResources.country_info_customs_toolbar_title),
    CUSTOM_TOLLS_AND_VIGNETTE(StringResources.country_info_tolls_and_vignette);

    CountryInfoTopic(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Resource id taken from StringResources, fixed per constant.
     */
    private final int titleResId;
}
