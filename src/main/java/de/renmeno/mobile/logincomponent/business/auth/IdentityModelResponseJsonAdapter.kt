/*
 * Reads and writes IdentityModelResponse as a JSON object with eight keys, handing each value to
 * one of five Moshi adapters shared by properties of the same type. fromJson keeps the values it
 * finds in locals and marks each key seen by clearing a bit in mask. A complete object goes
 * through the ordinary constructor, and any other object goes through a reflective
 * default-argument constructor held in constructorRef. toJson calls writer.name for all eight keys
 * in declaration order. Adding or reordering a property means changing options, the mask bits, the
 * final mask check and the constructor parameter list together.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.apil.AdacResultMessage
import java.lang.reflect.Constructor

class IdentityModelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityModelResponse>() {
    /**
     * Indices 0 to 7 here match the when branches and the bits 0x1 to 0x80; "id" and "ID" are
     * distinct entries because matching is case-sensitive.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "Success", "Messages", "ID",
            "MglNo", "LoginName", "Roles", "UserData")

    /**
     * Used alike for docId, id, membershipNumber and loginName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "docId")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so a JSON null comes back as null instead
     * of failing as a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val messagesAdapter: JsonAdapter<List<AdacResultMessage>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AdacResultMessage::class.java), emptySet(), "messages")

    private val rolesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "roles")

    private val userDataAdapter: JsonAdapter<UserData?> = moshi.adapter(UserData::class.java, emptySet(), "userData")

    @Volatile
    private var constructorRef: Constructor<IdentityModelResponse>? = null

    override fun fromJson(reader: JsonReader): IdentityModelResponse {
        var docId: String? = null
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        var id: String? = null
        var membershipNumber: String? = null
        var loginName: String? = null
        var roles: List<String>? = null
        var userData: UserData? = null
        // Each property read clears its bit; bits still set tell the default constructor which defaults to use.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null also clears the bit, so it reaches the constructor as an
                    // explicit value; when a key repeats, the last one wins.
                    docId = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    messages = messagesAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    membershipNumber = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    loginName = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    roles = rolesAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    userData = userDataAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body holding only Success and Messages leaves mask at ~0x6, so bits 0x1, 0x8,
        // 0x10, 0x20, 0x40 and 0x80 stay set. The reflective path then fills those six properties
        // from their defaults, which are all null here.
        return if (mask == 0xff.inv()) {
            IdentityModelResponse(docId, success, messages, id, membershipNumber, loginName, roles, userData)
        } else {
            // The types follow the eight constructor parameters in order, then the Int mask and
            // DefaultConstructorMarker; a mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<IdentityModelResponse> = constructorRef
                    ?: IdentityModelResponse::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaObjectType, List::class.java, String::class.java, String::class.java,
                            String::class.java, List::class.java, UserData::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null is passed for the marker parameter.
            localConstructor.newInstance(docId, success, messages, id,
                    membershipNumber, loginName, roles, userData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IdentityModelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.docId)
        writer.name("Success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("Messages")
        messagesAdapter.toJson(writer, value_.messages)
        writer.name("ID")
        stringAdapter.toJson(writer, value_.id)
        writer.name("MglNo")
        stringAdapter.toJson(writer, value_.membershipNumber)
        writer.name("LoginName")
        stringAdapter.toJson(writer, value_.loginName)
        writer.name("Roles")
        rolesAdapter.toJson(writer, value_.roles)
        writer.name("UserData")
        userDataAdapter.toJson(writer, value_.userData)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("IdentityModelResponse").append(')')
    }
}
