/*
 * Builds web URLs for login card items. MY_ADAC maps to the member area page URL. Every other item
 * gets the CSS base URL plus sc_site and an sc_itemid parameter holding that item's fixed
 * identifier in braces. The result is null whenever the matching base URL from config is null.
 */
package login

import androidx.core.net.toUri
import core.EndpointsConfigManager
import endpoints.getCssBaseUrl

class UrlBuilder(private val configManager: EndpointsConfigManager) {
    fun buildUrl(type: LoginCardItem): String? {
        if (type == LoginCardItem.MY_ADAC) {
            return MemberAreaUrls.getWebpageUrl(configManager.config)?.toUri()?.buildUpon()?.build()?.toString()
        }

        val itemId = when (type) {
            LoginCardItem.USERDATA -> "5EE5BE19-C6D1-474B-A345-C9992CADFCCD"
            LoginCardItem.LOGIN -> "9EAF1ED0-373E-4917-BFD6-934E1EC8F0C4"
            LoginCardItem.BANKDATA -> "EA8D2B52-461E-4C52-8895-6850D68813C0"
            else -> "D9CD0104-7134-4CAC-882D-28ABB5005B5C"
        }

        return getCssBaseUrl(configManager.config)?.toUri()?.buildUpon()?.also {
            // appendQueryParameter encodes the value, so for LOGIN the braces around its
            // identifier arrive as %7B and %7D.
            it.appendQueryParameter("sc_itemid", "{$itemId}")
            it.appendQueryParameter("sc_site", "adacweb")
        }?.build()?.toString()
    }

    companion object
}
