/*
 * Reads and writes FamilyData as a JSON object with the keys Mitgliedschaft, Partner, Kinder and
 * JungeErwachsene, passing each value to a nested Moshi adapter. fromJson collects the keys it
 * finds into locals and a bit mask. It then uses the plain constructor when all four were present,
 * and otherwise a reflective default-argument constructor cached in constructorRef. toJson writes
 * the four keys back in that same order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FamilyDataJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyData>() {
    /**
     * selectName returns the index in this list, which picks the when branch and the mask bit that
     * is cleared (Mitgliedschaft 0x1 up to JungeErwachsene 0x8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Mitgliedschaft", "Partner",
            "Kinder", "JungeErwachsene")

    private val membershipDataAdapter: JsonAdapter<Membership?> =
            moshi.adapter(Membership::class.java, emptySet(), "membershipData")

    private val partnerDataAdapter: JsonAdapter<ConnectedMemberModel?> =
            moshi.adapter(ConnectedMemberModel::class.java, emptySet(), "partnerData")

    /**
     * Shared by Kinder and JungeErwachsene, which both hold ConnectedMemberModel lists.
     */
    private val childrensDataAdapter: JsonAdapter<List<ConnectedMemberModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConnectedMemberModel::class.java), emptySet(), "childrensData")

    @Volatile
    private var constructorRef: Constructor<FamilyData>? = null

    override fun fromJson(reader: JsonReader): FamilyData {
        var membershipData: Membership? = null
        var partnerData: ConnectedMemberModel? = null
        var childrensData: List<ConnectedMemberModel>? = null
        var youngAdultsData: List<ConnectedMemberModel>? = null
        // Each property read clears its bit; bits still set tell the default constructor which defaults to use.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so an explicit null is kept instead of the
                    // default; a repeated key overwrites the earlier value.
                    membershipData = membershipDataAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    partnerData = partnerDataAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    childrensData = childrensDataAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    youngAdultsData = childrensDataAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only Mitgliedschaft and Kinder are present, mask is ~0x5, leaving 0x2 and
        // 0x8 set, so the else branch lets FamilyData default Partner and JungeErwachsene.
        return if (mask == 0xf.inv()) {
            FamilyData(membershipData, partnerData, childrensData, youngAdultsData)
        } else {
            // The parameter types must match FamilyData's constructor followed by the Int mask and
            // DefaultConstructorMarker, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<FamilyData> = constructorRef
                    ?: FamilyData::class.java.getDeclaredConstructor(Membership::class.java,
                            ConnectedMemberModel::class.java, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(membershipData, partnerData, childrensData, youngAdultsData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FamilyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Mitgliedschaft")
        membershipDataAdapter.toJson(writer, value_.membershipData)
        writer.name("Partner")
        partnerDataAdapter.toJson(writer, value_.partnerData)
        writer.name("Kinder")
        childrensDataAdapter.toJson(writer, value_.childrensData)
        writer.name("JungeErwachsene")
        childrensDataAdapter.toJson(writer, value_.youngAdultsData)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FamilyData").append(')')
    }
}
