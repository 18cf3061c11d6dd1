/*
 * Checks how toRegisteredUser turns a Moshi-parsed IdentityModelResponse into a registered user.
 * identity() builds one JSON response and splices a raw tariff fragment into it. The first test
 * reads every derived field of a member. The second checks which user type each tariff value
 * gives, and that a response without the nested user data yields null.
 */
package app.auth3

import app.login4.UserType
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The signed-in user as the identity response gives it: id, name, card data and member or not. */
class RegisteredUserTest {
    private val adapter = Moshi.Builder().build().adapter(IdentityModelResponse::class.java)

    /**
     * The tariff argument is pasted verbatim in front of "Beginn", so it must end with a comma. An
     * empty string leaves TarifInformation out of the membership.
     */
    private fun identity(tariff: String) = adapter.fromJson("""{"ID":"u-1","MglNo":"12345","LoginName":"max@example.org",
        "UserData":{"Vorname":"Max","Nachname":"Muster","Mitgliedschaft":{$tariff"Beginn":"2015-03-01T00:00:00",
        "Clubkarte":{"Art":2,"GueltigVon":"2024-12-31T00:00:00"}}}}""")

    @Test
    fun aMemberGetsTheCardDataOfTheResponse() {
        val user = toRegisteredUser(identity(""""TarifInformation":{"TarifCodeId":500020},"""))!!
        assertEquals("u-1", user.id)
        assertEquals("Max Muster", user.fullName)
        assertEquals(UserType.MEMBER, user.userType)
        assertEquals(MembershipType.fromCode(2), user.membershipType)
        assertEquals("2470000123456", user.ean13)
        assertEquals("2015", user.memberSince)
        assertEquals("12/24", user.validUntil)
    }

    @Test
    fun theClientTariffIsNoMemberAndNoTariffAGuest() {
        assertEquals(UserType.NOT_MEMBER, toRegisteredUser(identity(""""TarifInformation":{"TarifCodeId":500000},"""))!!.userType)
        assertEquals(UserType.GUEST, toRegisteredUser(identity(""))!!.userType)
        // With only MglNo present there is no UserData to read, and the mapping returns null
        // instead of a user with empty fields.
        assertNull(toRegisteredUser(adapter.fromJson("""{"MglNo":"12345"}""")))
    }
}
