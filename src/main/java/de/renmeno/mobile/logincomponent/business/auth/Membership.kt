package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's membership as the member data backend sends it (the fields of MembershipJsonAdapter, in
 * its order). A missing key reads as null, false or 0.
 */
@JsonClass(generateAdapter = true)
data class Membership(
    @Json(name = "TarifInformation") val priceInformation: PriceInformation? = null,
    @Json(name = "Mitgliedschaftstarif") val membershipPlan: String? = null,
    @Json(name = "FamilienMitglied") val isFamilyMember: Boolean = false,
    @Json(name = "PlusMitglied") val isPlusMember: Boolean = false,
    @Json(name = "Vertragskunde") val isContractClient: Boolean = false,
    @Json(name = "Partner") val isPartner: Boolean = false,
    @Json(name = "Schwerbehindert") val isSeverelyDisabled: Boolean = false,
    @Json(name = "InAusbildung") val isInTraining: Boolean = false,
    @Json(name = "FuenfzigJahreMitgliedschaft") val fiftyYearMembership: Boolean = false,
    @Json(name = "Strassenmeisterei") val strassenmeisterei: Boolean = false,
    @Json(name = "PolizeiBundeswehr") val polizeiBundeswehr: Boolean = false,
    @Json(name = "Kind") val isChild: Boolean = false,
    @Json(name = "JungerVolljaehriger") val isYoungAdult: Boolean = false,
    @Json(name = "YoungGenerationTarif") val isYoungGenerationTarif: Boolean = false,
    @Json(name = "KeineTarifAenderung") val noPriceChange: Boolean = false,
    @Json(name = "KeineTarifAenderungOnline") val noPriceChangeOnline: Boolean = false,
    @Json(name = "GruppenId") val groupId: Int? = null,
    @Json(name = "Firma") val isCompany: Boolean = false,
    @Json(name = "Hotel") val isHotel: Boolean = false,
    @Json(name = "Mitarbeiter") val isEmployee: Boolean = false,
    @Json(name = "FuehrerscheinNeuling") val isNewDriver: Boolean = false,
    @Json(name = "HatPartner") val hasPartner: Boolean = false,
    @Json(name = "Familienverbund") val isFamilySubscription: Boolean = false,
    @Json(name = "AnzahlKinder") val childrenNumber: Int = 0,
    @Json(name = "AnzahlJungeVolljaehrige") val youngAdultNumber: Int = 0,
    @Json(name = "VertragBeendet") val isContractEnded: Boolean = false,
    @Json(name = "Vertragsende") val contractEnd: String? = null,
    @Json(name = "Beginn") val start: String? = null,
    @Json(name = "Clubkarte") val clubCard: ClubCard? = null
)
