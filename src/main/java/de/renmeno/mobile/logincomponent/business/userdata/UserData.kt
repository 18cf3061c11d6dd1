/*
 * Holds a user profile that Moshi reads and writes, with the JSON key "id" bound to docId. Every
 * property has a default, so partial JSON still builds an object. Two derived flags judge how
 * complete the profile is, and they look at different fields.
 */
package de.renmeno.mobile.logincomponent.business.userdata

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserData(
        @Json(name = "id") val docId: String? = null,

        val userId: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val title: String? = null,

        val impairedUser: Boolean = false,

        val email: String? = null,
        val telNumber: String? = null,

        // Landesvorwahl
        val telCountryExtension: String? = TEL_COUNTRY_DEFAULT_EXTENSION,

        val type: String = USER_DATA_VALUE
) {

        /**
         * True if any of six fields is null or empty; email and impairedUser are not checked. For
         * example, a profile with every field set but title "" counts as missing data.
         */
        val hasMissingData: Boolean
                get() = firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || telNumber.isNullOrEmpty() || title.isNullOrEmpty() || userId.isNullOrEmpty() || telCountryExtension.isNullOrEmpty()

        /**
         * True only when all four of these fields are blank; userId, email and the country
         * extension are ignored, so a default object carrying its preset extension still counts as
         * empty.
         */
        val isEmpty: Boolean
                get() = firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && telNumber.isNullOrEmpty() && title.isNullOrEmpty()

        companion object {

                private const val TEL_COUNTRY_DEFAULT_EXTENSION = "+49"

                const val USER_DATA_VALUE = "user_data"
        }
}
