/*
 * Reads and writes OnboardingState as a JSON object with four boolean keys, decoding each present
 * key through one shared Boolean adapter. fromJson tracks which keys appeared in a bitmask. When
 * all four were seen, it calls the primary constructor. Otherwise it passes the mask to the Kotlin
 * default-arguments constructor, found by reflection and cached, so missing keys fall back to
 * false. toJson always writes all four keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.onboarding.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnboardingStateJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingState>() {

  /**
   * The indexes 0 to 3 returned by selectName follow this order and pick the branch in fromJson;
   * any other key yields -1.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("isIntroShown", "isTrafficDataShown", "isPermissionScreenShown", "isLoginShown")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "isIntroShown")

  @Volatile
  private var constructorRef: Constructor<OnboardingState>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"OnboardingState"})"

  override fun fromJson(reader: JsonReader): OnboardingState {
    var isIntroShown: Boolean = false
    var isTrafficDataShown: Boolean = false
    var isPermissionScreenShown: Boolean = false
    var isLoginShown: Boolean = false
    // One bit per property, cleared once that property has been read
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of leaving the default, since the property is a
          // non-null Boolean.
          isIntroShown =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isIntroShown", "isIntroShown",
                reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          isTrafficDataShown =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTrafficDataShown", "isTrafficDataShown",
                reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          isPermissionScreenShown =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPermissionScreenShown",
                "isPermissionScreenShown", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          isLoginShown =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoginShown", "isLoginShown",
                reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four bits cleared gives -1 and not 15, which is -16. If only isIntroShown was read,
    // mask0 is -2, with bits 2, 4 and 8 still set, which marks those three parameters for their
    // defaults.
    if (mask0 == -16) {
      return OnboardingState(isIntroShown, isTrafficDataShown, isPermissionScreenShown, isLoginShown)
    }
    // Absent properties take their defaults through the synthetic default-arguments constructor
    val localConstructor: Constructor<OnboardingState> = this.constructorRef
      ?: OnboardingState::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    return localConstructor.newInstance(isIntroShown, isTrafficDataShown, isPermissionScreenShown, isLoginShown,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isIntroShown")
    booleanAdapter.toJson(writer, value_.isIntroShown)
    writer.name("isTrafficDataShown")
    booleanAdapter.toJson(writer, value_.isTrafficDataShown)
    writer.name("isPermissionScreenShown")
    booleanAdapter.toJson(writer, value_.isPermissionScreenShown)
    writer.name("isLoginShown")
    booleanAdapter.toJson(writer, value_.isLoginShown)
    writer.endObject()
  }
}
