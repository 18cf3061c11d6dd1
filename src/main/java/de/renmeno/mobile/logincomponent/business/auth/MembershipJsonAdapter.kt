/*
 * Reads and writes a Membership as a JSON object with 29 German-named keys, one for each
 * constructor argument. fromJson walks the object once. It matches each key against the options
 * table by index, stores the value in a local, and clears that index's bit in a mask; unknown keys
 * are skipped. After the object closes, the mask picks either the primary constructor (every key
 * seen) or Kotlin's default-argument constructor, found by reflection, which supplies defaults for
 * absent keys. toJson writes all 29 keys in table order, using delegate adapters fetched from
 * Moshi once, at construction, and shared by every call.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipJsonAdapter(moshi: Moshi) : JsonAdapter<Membership>() {
    /**
     * The position of each name here is the index selectName returns in fromJson and also the bit
     * cleared in the mask. Reordering or inserting names means renumbering both the when branches
     * and the bit constants. For example, "AnzahlKinder" is index 23, so its bit is 1 shl 23 =
     * 0x800000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TarifInformation",
            "Mitgliedschaftstarif", "FamilienMitglied", "PlusMitglied", "Vertragskunde",
            "Partner", "Schwerbehindert", "InAusbildung", "FuenfzigJahreMitgliedschaft",
            "Strassenmeisterei", "PolizeiBundeswehr", "Kind", "JungerVolljaehriger",
            "YoungGenerationTarif", "KeineTarifAenderung", "KeineTarifAenderungOnline",
            "GruppenId", "Firma", "Hotel", "Mitarbeiter", "FuehrerscheinNeuling", "HatPartner",
            "Familienverbund", "AnzahlKinder", "AnzahlJungeVolljaehrige", "VertragBeendet",
            "Vertragsende", "Beginn", "Clubkarte")

    /**
     * Delegate for the TarifInformation object; fromJson stores its result without a null check,
     * so JSON null becomes a null priceInformation.
     */
    private val priceInformationAdapter: JsonAdapter<PriceInformation?> =
            moshi.adapter(PriceInformation::class.java, emptySet(), "priceInformation")

    /**
     * Nullable String delegate shared by three properties: Mitgliedschaftstarif, Vertragsende and
     * Beginn. Null input is stored as null.
     */
    private val membershipPlanAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "membershipPlan")

    /**
     * Requested with the primitive boolean class and shared by all 21 Boolean properties; fromJson
     * checks every result for null before storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isFamilyMember")

    /**
     * Uses the boxed Integer type because GruppenId is the one nullable Int property, so a null
     * result is accepted as is.
     */
    private val groupIdAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "groupId")

    /**
     * Primitive int delegate used only for the two non-null counts, AnzahlKinder and
     * AnzahlJungeVolljaehrige.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "childrenNumber")

    /**
     * Delegate for the nullable Clubkarte object; like TarifInformation, its result is stored
     * without a null check.
     */
    private val clubCardAdapter: JsonAdapter<ClubCard?> =
            moshi.adapter(ClubCard::class.java, emptySet(), "clubCard")

    @Volatile
    private var constructorRef: Constructor<Membership>? = null

    /**
     * Expects the reader to be at the start of an object and consumes it through the closing
     * brace. A JSON null for any Boolean or Int property aborts with an exception.
     */
    override fun fromJson(reader: JsonReader): Membership {
        var priceInformation: PriceInformation? = null
        var membershipPlan: String? = null
        // Non-null properties start with a placeholder rather than null because the reflective
        // path unboxes them into primitive parameters. Where a mask bit is still set, the
        // default-argument constructor ignores the placeholder and uses the declared default
        // instead.
        var isFamilyMember: Boolean? = false
        var isPlusMember: Boolean? = false
        var isContractClient: Boolean? = false
        var isPartner: Boolean? = false
        var isSeverelyDisabled: Boolean? = false
        var isInTraining: Boolean? = false
        var fiftyYearMembership: Boolean? = false
        var strassenmeisterei: Boolean? = false
        var polizeiBundeswehr: Boolean? = false
        var isChild: Boolean? = false
        var isYoungAdult: Boolean? = false
        var isYoungGenerationTarif: Boolean? = false
        var noPriceChange: Boolean? = false
        var noPriceChangeOnline: Boolean? = false
        // Nullable properties start as null; only the mask bit, not the value, records whether the
        // key appeared.
        var groupId: Int? = null
        var isCompany: Boolean? = false
        var isHotel: Boolean? = false
        var isEmployee: Boolean? = false
        var isNewDriver: Boolean? = false
        var hasPartner: Boolean? = false
        var isFamilySubscription: Boolean? = false
        var childrenNumber: Int? = 0
        var youngAdultNumber: Int? = 0
        var isContractEnded: Boolean? = false
        var contractEnd: String? = null
        var start: String? = null
        var clubCard: ClubCard? = null
        // Each bit is cleared once its property has been read; set bits tell the
        // synthetic constructor which defaults to apply.
        var mask0 = -1

        reader.beginObject()
        // Input key order does not matter; each key is dispatched by its table index.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in the table, the name and its whole value, nested objects
                    // included, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; clearing a bit that is already
                    // clear leaves the mask unchanged.
                    priceInformation = priceInformationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    membershipPlan = membershipPlanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A null result ends parsing with the error from Util.unexpectedNull, which
                    // names both the Kotlin property and the JSON key. The same check follows
                    // every Boolean and Int read below.
                    isFamilyMember = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFamilyMember", "FamilienMitglied", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    isPlusMember = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPlusMember", "PlusMitglied", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    isContractClient = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isContractClient", "Vertragskunde", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isPartner = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPartner", "Partner", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isSeverelyDisabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSeverelyDisabled", "Schwerbehindert", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isInTraining = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isInTraining", "InAusbildung", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    fiftyYearMembership = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fiftyYearMembership", "FuenfzigJahreMitgliedschaft", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    strassenmeisterei = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("Strassenmeisterei", "Strassenmeisterei", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    polizeiBundeswehr = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("PolizeiBundeswehr", "PolizeiBundeswehr", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isChild = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isChild", "Kind", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isYoungAdult = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isYoungAdult", "JungerVolljaehriger", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isYoungGenerationTarif = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isYoungGenerationTarif", "YoungGenerationTarif", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    noPriceChange = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("noPriceChange", "KeineTarifAenderung", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    noPriceChangeOnline = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("noPriceChangeOnline", "KeineTarifAenderungOnline", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // GruppenId accepts null and still clears bit 0x10000, so an explicit null
                    // counts as present and its default is not applied.
                    groupId = groupIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    isCompany = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCompany", "Firma", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    isHotel = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isHotel", "Hotel", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    isEmployee = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isEmployee", "Mitarbeiter", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    isNewDriver = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNewDriver", "FuehrerscheinNeuling", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    hasPartner = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasPartner", "HatPartner", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    isFamilySubscription = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFamilySubscription", "Familienverbund", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    // Counts use the primitive int delegate; a null result throws just like the
                    // Boolean reads.
                    childrenNumber = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("childrenNumber", "AnzahlKinder", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    youngAdultNumber = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("youngAdultNumber", "AnzahlJungeVolljaehrige", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    isContractEnded = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isContractEnded", "VertragBeendet", reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    // Vertragsende and Beginn, here and below, reuse the String delegate and are
                    // stored as read, with no date parsing.
                    contractEnd = membershipPlanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    start = membershipPlanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    clubCard = clubCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
            }
        }
        reader.endObject()

        // All 29 properties present: use the primary constructor directly.
        if (mask0 == 0xe0000000.toInt()) {
            // Bits 29 to 31 belong to no property and stay set, so 0xe0000000 means exactly the 29
            // low bits were cleared. The !! casts cannot fail because each non-null local holds
            // either its placeholder or a checked value.
            return Membership(
                    priceInformation,
                    membershipPlan,
                    isFamilyMember!!,
                    isPlusMember!!,
                    isContractClient!!,
                    isPartner!!,
                    isSeverelyDisabled!!,
                    isInTraining!!,
                    fiftyYearMembership!!,
                    strassenmeisterei!!,
                    polizeiBundeswehr!!,
                    isChild!!,
                    isYoungAdult!!,
                    isYoungGenerationTarif!!,
                    noPriceChange!!,
                    noPriceChangeOnline!!,
                    groupId,
                    isCompany!!,
                    isHotel!!,
                    isEmployee!!,
                    isNewDriver!!,
                    hasPartner!!,
                    isFamilySubscription!!,
                    childrenNumber!!,
                    youngAdultNumber!!,
                    isContractEnded!!,
                    contractEnd,
                    start,
                    clubCard
            )
        } else {
            // The parameter list must mirror Membership's primary constructor in order and JVM
            // type. The nullable Int is the boxed Integer and the non-null Booleans and Ints are
            // primitives. Last come the int mask and the DefaultConstructorMarker that Kotlin
            // appends to its default-argument constructor. A mismatch makes getDeclaredConstructor
            // throw NoSuchMethodException.
            val localConstructor = constructorRef ?: Membership::class.java.getDeclaredConstructor(
                    PriceInformation::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    ClubCard::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Example: JSON with every key except Clubkarte leaves bit 0x10000000 set, giving
            // mask0 = 0xf0000000, so the constructor substitutes clubCard's default. The trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                    priceInformation,
                    membershipPlan,
                    isFamilyMember,
                    isPlusMember,
                    isContractClient,
                    isPartner,
                    isSeverelyDisabled,
                    isInTraining,
                    fiftyYearMembership,
                    strassenmeisterei,
                    polizeiBundeswehr,
                    isChild,
                    isYoungAdult,
                    isYoungGenerationTarif,
                    noPriceChange,
                    noPriceChangeOnline,
                    groupId,
                    isCompany,
                    isHotel,
                    isEmployee,
                    isNewDriver,
                    hasPartner,
                    isFamilySubscription,
                    childrenNumber,
                    youngAdultNumber,
                    isContractEnded,
                    contractEnd,
                    start,
                    clubCard,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all 29 keys in the same order and spelling as the options table, so its output reads
     * back through fromJson. Nullable properties go through their nullable delegates, not a
     * separate null branch.
     */
    override fun toJson(writer: JsonWriter, value: Membership?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is emitted on every call; no property is skipped for holding its default
        // value.
        writer.beginObject()
        writer.name("TarifInformation")
        priceInformationAdapter.toJson(writer, value.priceInformation)
        writer.name("Mitgliedschaftstarif")
        membershipPlanAdapter.toJson(writer, value.membershipPlan)
        writer.name("FamilienMitglied")
        booleanAdapter.toJson(writer, value.isFamilyMember)
        writer.name("PlusMitglied")
        booleanAdapter.toJson(writer, value.isPlusMember)
        writer.name("Vertragskunde")
        booleanAdapter.toJson(writer, value.isContractClient)
        writer.name("Partner")
        booleanAdapter.toJson(writer, value.isPartner)
        writer.name("Schwerbehindert")
        booleanAdapter.toJson(writer, value.isSeverelyDisabled)
        writer.name("InAusbildung")
        booleanAdapter.toJson(writer, value.isInTraining)
        writer.name("FuenfzigJahreMitgliedschaft")
        booleanAdapter.toJson(writer, value.fiftyYearMembership)
        writer.name("Strassenmeisterei")
        booleanAdapter.toJson(writer, value.strassenmeisterei)
        writer.name("PolizeiBundeswehr")
        booleanAdapter.toJson(writer, value.polizeiBundeswehr)
        writer.name("Kind")
        booleanAdapter.toJson(writer, value.isChild)
        writer.name("JungerVolljaehriger")
        booleanAdapter.toJson(writer, value.isYoungAdult)
        writer.name("YoungGenerationTarif")
        booleanAdapter.toJson(writer, value.isYoungGenerationTarif)
        writer.name("KeineTarifAenderung")
        booleanAdapter.toJson(writer, value.noPriceChange)
        writer.name("KeineTarifAenderungOnline")
        booleanAdapter.toJson(writer, value.noPriceChangeOnline)
        writer.name("GruppenId")
        groupIdAdapter.toJson(writer, value.groupId)
        writer.name("Firma")
        booleanAdapter.toJson(writer, value.isCompany)
        writer.name("Hotel")
        booleanAdapter.toJson(writer, value.isHotel)
        writer.name("Mitarbeiter")
        booleanAdapter.toJson(writer, value.isEmployee)
        writer.name("FuehrerscheinNeuling")
        booleanAdapter.toJson(writer, value.isNewDriver)
        writer.name("HatPartner")
        booleanAdapter.toJson(writer, value.hasPartner)
        writer.name("Familienverbund")
        booleanAdapter.toJson(writer, value.isFamilySubscription)
        writer.name("AnzahlKinder")
        intAdapter.toJson(writer, value.childrenNumber)
        writer.name("AnzahlJungeVolljaehrige")
        intAdapter.toJson(writer, value.youngAdultNumber)
        writer.name("VertragBeendet")
        booleanAdapter.toJson(writer, value.isContractEnded)
        writer.name("Vertragsende")
        membershipPlanAdapter.toJson(writer, value.contractEnd)
        writer.name("Beginn")
        membershipPlanAdapter.toJson(writer, value.start)
        writer.name("Clubkarte")
        clubCardAdapter.toJson(writer, value.clubCard)
        writer.endObject()
    }

    /**
     * Descriptive label only; it plays no part in reading or writing.
     */
    override fun toString(): String =
            "GeneratedJsonAdapter(" + "Membership" + ")"
}
