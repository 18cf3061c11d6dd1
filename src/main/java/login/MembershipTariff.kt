/*
 * Pairs each membership tariff with its numeric code and the id of a string resource for its name.
 */
package login

import app.di3.StringResources as LoginStrings

/**
 * Codes rise in steps of ten per tariff family, and variants add one to three to the base code;
 * for example, plus is 500020 and plus partner is 500021.
 */
enum class MembershipTariff(val code: Int, private val nameRes: Int) {
    MEMBERSHIP_CLIENT(500000, LoginStrings.membership_tarifs_client),
    MEMBERSHIP_BASIC(500010, LoginStrings.membership_tarifs_basic),
    MEMBERSHIP_PARTNER(500011, LoginStrings.membership_tarifs_partner),
    MEMBERSHIP_FAMILY(500012, LoginStrings.membership_tarifs_family),
    MEMBERSHIP_PLUS(500020, LoginStrings.membership_tarifs_plus),
    MEMBERSHIP_PLUS_PARTNER(500021, LoginStrings.membership_tarifs_plus_partner),
    MEMBERSHIP_PLUS_FAMILY(500022, LoginStrings.membership_tarifs_plus_family),
    MEMBERSHIP_STARTER(500030, LoginStrings.membership_tarifs_starter),
    MEMEBERSHIP_YOUNG_DRIVER(500040, LoginStrings.membership_tarifs_young_driver),
    MEMBERSHIP_YOUNG_DRIVER_ACCOMPANIED(500041, LoginStrings.membership_tarifs_young_driver_accompanied),
    MEMBERSHIP_YOUNG_DRIVER_NOVICE(500042, LoginStrings.membership_tarifs_young_driver_novice),
    MEMBERSHIP_YOUNG_DRIVER_OWN_CAR(500043, LoginStrings.membership_tarifs_young_driver_own_car),
    MEMBERSHIP_YOUNG_TRAVELLER(500050, LoginStrings.membership_tarifs_young_traveller);

    companion object
}
