/*
 * Maps an identity response into an AdacRegisteredUser by flattening nested user data and
 * formatting dates for display. Missing pieces mostly become nulls or defaults, and a tariff code
 * decides whether the user counts as guest, not-member or member.
 */
package app.auth3

import app.ext.letBoth
import app.membership2.MembershipNumbers
import app.login4.UserType
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import login.MembershipTariff
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Expects a timestamp with no zone and no fraction, e.g. 2019-03-05T08:30:00. Null gives null; any
 * other format throws DateTimeParseException.
 */
fun parseDateTime(value: String?): LocalDateTime? {
    if (null == value) return null
    return value.let {
        LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
    }
}

fun toRegisteredUser(response: IdentityModelResponse?): AdacRegisteredUser? {
    if (null == response) return null
    // A response without an id yields no user at all.
    val id = response.id ?: return null

    // memberSince keeps only the year, e.g. 2019, while validUntil shows the month and a two-digit
    // year, e.g. 03/19.
    val memberSince = parseDateTime(response.userData?.membership?.start)
        ?.format(DateTimeFormatter.ofPattern("yyyy"))
    val validUntil = parseDateTime(response.userData?.membership?.clubCard?.validSince)
        ?.format(DateTimeFormatter.ofPattern("MM/yy"))
    val firstName = response.userData?.firstName
    val lastName = response.userData?.lastName
    val fullName = letBoth(firstName, lastName) { first, last ->
        "$first $last"
    }

    val membershipNumber = response.membershipNumber
    val ean13 = MembershipNumbers.createMembershipNumber(membershipNumber)

    // A missing card type is looked up as code 0, which is UNKNOWN.
    val membershipType = MembershipType.fromCode(response.userData?.membership?.clubCard?.type ?: 0)
    val roles = response.roles ?: listOf()

    val tariff = response.userData?.membership?.priceInformation?.tarifCodeId

    // No tariff means guest, the client tariff code means not-member, and any other code means
    // member.
    val userType:UserType = when {
        tariff == null -> UserType.GUEST;
        tariff == MembershipTariff.MEMBERSHIP_CLIENT.code -> UserType.NOT_MEMBER;
        else -> UserType.MEMBER
    }

    val user = AdacRegisteredUser(
        id = id,
        firstName = firstName,
        lastName = lastName,
        fullName = fullName,
        login = response.loginName,
        roles = roles,
        membershipType = membershipType,
        membershipNumber = membershipNumber,
        ean13 = ean13,
        memberSince = memberSince,
        validUntil = validUntil,
        userType = userType,
        userData = response.userData

    )

    return user
}
