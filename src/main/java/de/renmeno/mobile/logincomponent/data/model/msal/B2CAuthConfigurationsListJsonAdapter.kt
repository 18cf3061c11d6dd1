/*
 * Reads and writes B2CAuthConfigurationsList as a JSON object with the keys configs, scopes and
 * layoutState, and hands each value to a Moshi adapter for its type. fromJson collects the three
 * values and rejects explicit nulls. It also tracks in a bit mask whether layoutState appeared.
 * That mask decides between calling the primary constructor and a constructor looked up by
 * reflection, which applies the class's default for the absent property.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import java.lang.reflect.Constructor

public class B2CAuthConfigurationsListJsonAdapter(moshi: Moshi) : JsonAdapter<B2CAuthConfigurationsList>() {
  /**
   * selectName returns the index of a matched key in this order, so 0, 1 and 2 in fromJson stand
   * for configs, scopes and layoutState, and -1 stands for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("configs", "scopes",
      "layoutState")

  private val configsListAdapter: JsonAdapter<List<B2CAuthConfigEnvironment>> =
      moshi.adapter<List<B2CAuthConfigEnvironment>>(Types.newParameterizedType(List::class.java,
      B2CAuthConfigEnvironment::class.java), emptySet(), "configsList")

  private val scopesAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "scopes")

  private val layoutStateAdapter: JsonAdapter<LoginQueryParameters> =
      moshi.adapter<LoginQueryParameters>(LoginQueryParameters::class.java, emptySet(), "layoutState")

  @Volatile
  private var constructorRef: Constructor<B2CAuthConfigurationsList>? = null

  override fun fromJson(reader: JsonReader): B2CAuthConfigurationsList {
    var configsList: List<B2CAuthConfigEnvironment>? = null
    var scopes: List<String>? = null
    var layoutState: LoginQueryParameters? = null
    // All bits start set. Bit 2 (value 4) stands for layoutState and is cleared once that key is
    // read; a bit that stays set tells the default-argument constructor to substitute the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          configsList = configsListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("configsList", "configs", reader)
        }
        1 -> {
          scopes = scopesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scopes", "scopes", reader)
        }
        2 -> {
          layoutState = layoutStateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("layoutState", "layoutState", reader)
          // bit mask for default constructor
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xfffffffb only when layoutState was read, so every value is at hand and the
    // plain constructor is used. configs and scopes are still required here, and a missing one
    // raises missingProperty.
    if(mask0 == 0xfffffffb.toInt()) {
      return B2CAuthConfigurationsList(
          configsList ?: throw Util.missingProperty("configsList", "configs", reader),
          scopes ?: throw Util.missingProperty("scopes", "scopes", reader),
          layoutState as LoginQueryParameters)
    }
    // This path runs when layoutState was absent. The constructor with the extra Int mask and
    // marker parameters is looked up once and then reused. mask0 stays -1, which keeps bit 2 set,
    // so layoutState takes its declared default instead of the passed null.
    val localConstructor = constructorRef ?:
        B2CAuthConfigurationsList::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        LoginQueryParameters::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        configsList ?: throw Util.missingProperty("configsList", "configs", reader),
        scopes ?: throw Util.missingProperty("scopes", "scopes", reader),
        layoutState,
        mask0,
        null)
  }

  /**
   * Writes all three keys every time, in the order fromJson accepts them, using the same nested
   * adapters. A null value is rejected, so writing a nullable value needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: B2CAuthConfigurationsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configs")
    configsListAdapter.toJson(writer, value_.configsList)
    writer.name("scopes")
    scopesAdapter.toJson(writer, value_.scopes)
    writer.name("layoutState")
    layoutStateAdapter.toJson(writer, value_.layoutState)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("B2CAuthConfigurationsList").append(')') }
}
