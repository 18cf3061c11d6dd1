/*
 * Lists the membership kinds, each with a numeric code and a string resource for its label.
 * Several kinds share one label; for example GELBE, GOLDENE and KIND all use the club label.
 */
package app.auth3

import app.di3.StringResources as LoginStrings

/**
 * code matches the card type number read from the identity response, and labelRes is a string
 * resource id.
 */
enum class MembershipType(val code: Int, val labelRes: Int) {

    UNKNOWN(0, LoginStrings.login_membership_title_label_membership_type_unknown),
    GELBE(
        1,
        LoginStrings.login_membership_title_label_membership_type_club
    ),
    GELBE_PLUS(
        2,
        LoginStrings.login_membership_title_label_membership_type_plus
    ),
    GOLDENE(
        3,
        LoginStrings.login_membership_title_label_membership_type_club
    ),
    GOLDENE_PLUS(
        4,
        LoginStrings.login_membership_title_label_membership_type_plus
    ),
    KIND(
        5,
        LoginStrings.login_membership_title_label_membership_type_club
    ),
    JUGEND(
        6,
        LoginStrings.login_membership_title_label_membership_type_young
    ),
    YOUNG_GENERATION(
        7,
        LoginStrings.login_membership_title_label_membership_type_young
    ),
    YOUNG_TRAVELLER(
        8,
        LoginStrings.login_membership_title_label_membership_type_young
    ),
    PREMIUM_YELLOW(
        9,
        LoginStrings.login_membership_title_label_membership_type_premium
    ),
    PREMIUM_BLACK(
        10,
        LoginStrings.login_membership_title_label_membership_type_premium
    );

    companion object {
        /**
         * Built once from all entries. The codes 0 to 10 are unique, so no entry overwrites
         * another.
         */
        private val codeMap = values().associateBy { it.code }
        /**
         * Unmatched codes, such as 11 or -1, fall back to UNKNOWN instead of throwing.
         */
        fun fromCode(code: Int) = codeMap.getOrElse(code) { UNKNOWN }
    }

}
