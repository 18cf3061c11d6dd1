/*
 * Reads and writes OnboardingState as a JSON object of five boolean flags. fromJson collects each
 * known flag, skips other names, and records in a bit mask which flags were present. If all five
 * were seen, it calls the constructor directly; otherwise it reflectively calls the Kotlin
 * defaults constructor, so missing flags take their declared defaults. toJson always writes all
 * five flags and leaves out termsOfServiceAccepted.
 */
package de.renmeno.mobile.navigation.business.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnboardingStateJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingState>() {

    /**
     * The order of these names fixes the indices that selectName returns below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isIntroShown", "isAnalyticsShown", "isTrafficDataShown", "isPermissionScreenShown", "isFuelSelectionShown")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isIntroShown")

    /**
     * Caches the reflective defaults constructor. Concurrent first calls may each look it up and
     * store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<OnboardingState>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OnboardingState").append(')')
    }

    override fun fromJson(reader: JsonReader): OnboardingState {
        var introShown = false
        var analyticsShown = false
        var trafficDataShown = false
        var permissionScreenShown = false
        var fuelSelectionShown = false
        // Starts with every bit set. Bit i is cleared when the flag at options index i is read,
        // and a set bit tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a flag is rejected rather than treated as absent.
                    introShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isIntroShown", "isIntroShown", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    analyticsShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAnalyticsShown", "isAnalyticsShown", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    trafficDataShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTrafficDataShown", "isTrafficDataShown", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    permissionScreenShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPermissionScreenShown", "isPermissionScreenShown", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    fuelSelectionShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFuelSelectionShown", "isFuelSelectionShown", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, which means every flag was present.
        if (mask == -32) {
            // All JSON fields were read, call the constructor directly
            return OnboardingState(
                    isIntroShown = introShown,
                    isAnalyticsShown = analyticsShown,
                    isTrafficDataShown = trafficDataShown,
                    isPermissionScreenShown = permissionScreenShown,
                    isFuelSelectionShown = fuelSelectionShown)
        }
        // The parameter types mirror the defaults constructor: six booleans, the int mask and the
        // marker type.
        val localConstructor: Constructor<OnboardingState> = constructorRef ?: OnboardingState::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // termsOfServiceAccepted is passed as false, but its mask bit (32) is never cleared, so
        // its default is used. Example: if only isIntroShown and isAnalyticsShown are present,
        // mask is -4, and the last three flags also fall back to false.
        return localConstructor.newInstance(introShown, analyticsShown, trafficDataShown, permissionScreenShown, fuelSelectionShown, false, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every flag is written even when false, so the output always has all five keys.
        writer.beginObject()
        writer.name("isIntroShown")
        booleanAdapter.toJson(writer, value_.isIntroShown)
        writer.name("isAnalyticsShown")
        booleanAdapter.toJson(writer, value_.isAnalyticsShown)
        writer.name("isTrafficDataShown")
        booleanAdapter.toJson(writer, value_.isTrafficDataShown)
        writer.name("isPermissionScreenShown")
        booleanAdapter.toJson(writer, value_.isPermissionScreenShown)
        writer.name("isFuelSelectionShown")
        booleanAdapter.toJson(writer, value_.isFuelSelectionShown)
        writer.endObject()
    }
}
