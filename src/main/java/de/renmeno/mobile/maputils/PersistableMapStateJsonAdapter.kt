/*
 * Converts PersistableMapState to and from JSON with Moshi, using the keys camera, insets,
 * focused, bbox, center and zoom and one child adapter per field. fromJson accepts keys in any
 * order, requires the first three, and tracks in a bit mask which of the two defaulted fields
 * appeared; if both did it calls the primary constructor, otherwise the Kotlin defaults
 * constructor looked up by reflection. toJson writes all six fields back in a fixed order.
 */
package de.renmeno.mobile.maputils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import java.lang.reflect.Constructor

class PersistableMapStateJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableMapState>() {
  /**
   * The position of each name here is the index selectName returns, matching the branches of the
   * when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("camera", "insets", "focused",
      "bbox", "center", "zoom")

  private val cameraAdapter: JsonAdapter<ParcelableCamera> = moshi.adapter(ParcelableCamera::class.java,
      emptySet(), "currentCamera")

  private val insetsAdapter: JsonAdapter<ParcelableInsets> = moshi.adapter(ParcelableInsets::class.java,
      emptySet(), "currentInsets")

  private val focusedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isFocused")

  private val bboxAdapter: JsonAdapter<ParcelableBoundingBox> = moshi.adapter(ParcelableBoundingBox::class.java,
      emptySet(), "bbox")

  private val centerAdapter: JsonAdapter<LocationWrapper> = moshi.adapter(LocationWrapper::class.java,
      emptySet(), "center")

  /**
   * javaObjectType asks for a boxed Double, so a null zoom can pass through in both directions.
   */
  private val zoomAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "zoom")

  /**
   * Caches the reflected constructor; two threads racing may both look it up, which only repeats
   * the work.
   */
  @Volatile
  private var constructorRef: Constructor<PersistableMapState>? = null

  override fun fromJson(reader: JsonReader): PersistableMapState {
    var currentCamera: ParcelableCamera? = null
    var currentInsets: ParcelableInsets? = null
    var isFocused: Boolean? = null
    var bbox: ParcelableBoundingBox? = null
    var center: LocationWrapper? = null
    var zoom: Double? = null
    // A bit is cleared for each property with a default value that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A required field given as JSON null fails at once instead of waiting for the
        // missing-property check after the object ends.
        0 -> currentCamera = this.cameraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentCamera",
            "camera", reader)
        1 -> currentInsets = this.insetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentInsets",
            "insets", reader)
        2 -> isFocused = this.focusedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFocused",
            "focused", reader)
        // bbox is nullable but has no default value, so reading it clears no mask bit.
        3 -> bbox = this.bboxAdapter.fromJson(reader)
        4 -> {
          center = this.centerAdapter.fromJson(reader)
          // Bit 0x10 stands for the fifth constructor parameter, center; an explicit JSON null
          // still counts as read.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          zoom = this.zoomAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in stored JSON
          // don't fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Both center and zoom were read, so no default values are needed
    if (mask0 == -49) {
      // -1 with bits 0x10 and 0x20 cleared is -1 - 16 - 32 = -49.
      return PersistableMapState(
          currentCamera = currentCamera ?: throw Util.missingProperty("currentCamera", "camera", reader),
          currentInsets = currentInsets ?: throw Util.missingProperty("currentInsets", "insets", reader),
          isFocused = isFocused ?: throw Util.missingProperty("isFocused", "focused", reader),
          bbox = bbox,
          center = center,
          zoom = zoom)
    }
    val localConstructor: Constructor<PersistableMapState> = this.constructorRef
        ?: PersistableMapState::class.java.getDeclaredConstructor(ParcelableCamera::class.java,
            ParcelableInsets::class.java, Boolean::class.java, ParcelableBoundingBox::class.java,
            LocationWrapper::class.java, Double::class.javaObjectType, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set in the mask makes the constructor use that parameter's default; for
    // example, with only zoom read mask0 is -1 - 32 = -33, bit 0x10 stays set and center becomes
    // null.
    return localConstructor.newInstance(
        currentCamera ?: throw Util.missingProperty("currentCamera", "camera", reader),
        currentInsets ?: throw Util.missingProperty("currentInsets", "insets", reader),
        isFocused ?: throw Util.missingProperty("isFocused", "focused", reader),
        bbox,
        center,
        zoom,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: PersistableMapState?) {
    // A null state is rejected; callers that need null support must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("camera")
    cameraAdapter.toJson(writer, value_.currentCamera)
    writer.name("insets")
    insetsAdapter.toJson(writer, value_.currentInsets)
    writer.name("focused")
    focusedAdapter.toJson(writer, value_.isFocused)
    writer.name("bbox")
    bboxAdapter.toJson(writer, value_.bbox)
    writer.name("center")
    centerAdapter.toJson(writer, value_.center)
    writer.name("zoom")
    zoomAdapter.toJson(writer, value_.zoom)
    writer.endObject()
  }

  override fun toString() = buildString(41) {
    append("GeneratedJsonAdapter(").append("PersistableMapState").append(')')
  }
}
