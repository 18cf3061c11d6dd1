/*
 * Holds a JSON object whose type key setType overwrites on each call.
 */
package app.location2

import org.json.JSONObject

class EventProperties {

  val properties = JSONObject()

  fun setType(
      type: String,
  ) {
    properties.put("type", type)
  }
}
